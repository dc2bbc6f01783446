/*
 * Runs the game on Android and acts as the platform side that the game core calls for ads,
 * purchases, dialogs, sharing, avatar pictures, locale and version data. onCreate sets up a
 * fullscreen window, embeds the libGDX render view from initializeForView into the inflated
 * layout, and stores the static instance that dialogs and toasts use as their context. It also
 * starts the ad SDK on a worker thread and initialises billing. Interstitial and rewarded ads live
 * in volatile fields: each is set when a load succeeds, cleared when it is dismissed or fails, and
 * requested again after a 10 second wait. Calls from the game thread move UI work onto the main
 * thread through runOnUiThread or the handler. Avatar decoding goes the other way, onto the render
 * thread, through Gdx.app.postRunnable.
 */
package com.brivavan.littlesoldiers2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.billing.google.GooglePlayBillingV2;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.ILSDefenseHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.Share;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Declared as both the libGDX Application and the game's ILSDefenseHandler, so the LSDefenseMain
 * built in onCreate gets this activity as the target for every platform request below.
 */
public class LSActivity extends UMGameAgentLayer implements Application, ILSDefenseHandler {

    private static final String TAG = "Little Soldiers 2";
    private final static String LOG_TEXT_KEY = "SoldierOfGlory_LOG_TEXT";
    /**
     * Message code that makeScreenShot sends to handler, with the captured File in msg.obj.
     */
    public static final int SHOW_CAP = 0;
    /**
     * Set in onCreate and read through getInstance; it holds the most recently created activity
     * and is null before the first onCreate.
     */
    private static LSActivity instance;
    public ProgressBar logoImage;
    private FrameLayout game;
    private boolean adEnabled;

    /**
     * Non-null only when initializeForView returned a GLSurfaceView; onPause and onResume forward
     * the lifecycle to it only in that case.
     */
    private GLSurfaceView gameSurfaceView;

    /**
     * Set by _laterInit once the game calls laterInit; onResume runs checkTapjoy only after that.
     */
    private boolean isLaterInited;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage can create dialogs even when makeScreenShot ran on the
     * game thread.
     */
    protected Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == SHOW_CAP) {
                final File f = (File) msg.obj;
                // A null file means the capture produced nothing, so no share dialog is shown.
                if (f == null) return;

                final Dialog dialog = new Dialog(getInstance());

                dialog.setTitle(R.string.share_title);
                RelativeLayout layout = (RelativeLayout) View.inflate(getInstance(), R.layout.cap_share, null);

                dialog.setContentView(layout);

                final TextView textView = (TextView) layout.findViewById(R.id.textView1);
                textView.setText(f.getPath());
                ImageView imageView = (ImageView) layout.findViewById(R.id.imageView1);
                // The full-size decoded screenshot is kept in b so the close button can recycle it
                // after the dialog is gone.
                Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                imageView.setImageBitmap(bitmap);
                final EditText editText = (EditText) layout.findViewById(R.id.editText1);
                final Bitmap b = bitmap;
                ImageButton button = (ImageButton) layout.findViewById(R.id.imageButton1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared message is the player's typed text with the device model
                        // appended, sent together with the screenshot file and the title and email
                        // strings from resources.
                        Share.sharePic(getInstance(), f, getString(R.string.share_title), getString(R.string.share_email_title), editText.getText().toString() + " \n Send By " + Build.MODEL, getString(R.string.email));
                    }
                });
                ImageButton button2 = (ImageButton) layout.findViewById(R.id.imageButton2);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Recycling happens only after dismiss, so the image view is no longer on
                        // screen when the bitmap's pixels are released.
                        b.recycle();
                    }
                });
                dialog.show();
            }
        }
    };
    private LSDefenseMain main;
    /**
     * Shared scratch file for the avatar: getAvatarOutputUri exposes it to the picker or camera
     * app, and getImage reads it back after the result arrives.
     */
    private File sdcardTempFile = new File("/sdcard/brivavan/littlecommander2/temp_avatar.jpg");
    /**
     * Six placements filled in onCreate: top or bottom edge, combined with the left side by
     * default, the centre, or the right side.
     */
    RelativeLayout.LayoutParams paramTopLeft;
    RelativeLayout.LayoutParams paramTopCenter;
    RelativeLayout.LayoutParams paramTopRight;
    RelativeLayout.LayoutParams paramBottomLeft;
    RelativeLayout.LayoutParams paramBottomCenter;
    RelativeLayout.LayoutParams paramBottomRight;
    private boolean ad_state_enable;
    private int ad_state_location;
    private RelativeLayout layout;
    private View gameView;
    /**
     * Volatile because load callbacks write it and the game thread reads it in
     * showInterstitialAd's log line; null means no interstitial is ready to show.
     */
    private volatile InterstitialAd mInterstitialAd;
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show; both
     * isRewardedAdLoaded and enterTapJoyOffers test it for null.
     */
    private volatile RewardedAd rewardedAd;

    @Override
    public int getAndroidVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, so the window flags are all set
        // before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The inflated game layout provides the gameView frame plus the logo, bg and loading views
        // that hideSplash later fades out and hides.
        layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);

        game = (FrameLayout) findViewById(R.id.gameView);
        main = new LSDefenseMain(this);
        // initializeForView creates the libGDX render view driving main; it is then placed inside
        // the gameView frame rather than used as the whole content view, so the splash views can
        // sit over it.
        gameView = initializeForView(main);
        game.addView(gameView);
        if (gameView instanceof GLSurfaceView)
            gameSurfaceView = (GLSurfaceView) gameView;

        // Assigned only after the views exist, because getInstance is used as the context for the
        // logo lookup just below and for later dialogs and toasts.
        instance = this;

        paramTopLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTopLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTopCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramTopRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        paramBottomLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramBottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramBottomCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramBottomRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Ad initialisation is started before the splash animation, so loading overlaps with the
        // game's own start-up.
        initializeMobileAds();

        // The logo spinner keeps rotating until hideSplash merges this animation with a fade.
        logoImage = (ProgressBar) getInstance().findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        logoImage.startAnimation(animation);
        GooglePlayBillingV2.init(this);
    }

    /**
     * MobileAds.initialize is called from a new worker thread; its completion callback moves back
     * to the UI thread and starts the first interstitial load and a rewarded load with zero delay.
     */
    private void initializeMobileAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InitializationConfig initializationConfig =
                        new InitializationConfig.Builder("YOUR_ADMOB_APP_ID").build();

                MobileAds.initialize(
                        LSActivity.this,
                        initializationConfig,
                        // Loads the first ads once initialization is complete.
                        (InitializationStatus status) -> {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadInterstitialAd();
                                    loadRewardedAd(0);
                                }
                            });
                        });
            }
        }).start();
    }


    /**
     * Waits delay milliseconds on a fresh thread, then issues the load on the UI thread. Callers
     * pass 0 for the first request and 10000 after a failure or a dismissal, so retries come about
     * every 10 seconds. If the sleep is interrupted, the load is issued at once.
     */
    private void loadRewardedAd(final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ignored) {

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdRequest adRequest = new AdRequest.Builder("YOUR_REWARDED_AD_UNIT_ID").build();
                        RewardedAd.load(adRequest, new AdLoadCallback<RewardedAd>() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error.
                                System.out.println(loadAdError.toString());
                                // Cleared so that isRewardedAdLoaded reports false while the next
                                // attempt is waiting.
                                rewardedAd = null;
                                loadRewardedAd(10000);
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = ad;
                                System.out.println("Reward ad was loaded.");
                                // The event callback is attached right after loading so that a
                                // dismissal or a failure to show clears the field and schedules a
                                // new load.
                                rewardedAd.setAdEventCallback(new RewardedAdEventCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        System.out.println("Reward ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        System.out.println("Reward ad dismissed fullscreen content.");
                                        // A shown rewarded ad is used once: the field is dropped
                                        // and a fresh ad is requested after 10 seconds.
                                        rewardedAd = null;
                                        loadRewardedAd(10000);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                                        System.out.println("Reward ad failed to show fullscreen content.");
                                        rewardedAd = null;
                                        loadRewardedAd(10000);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        System.out.println("Reward ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        System.out.println("Reward ad showed fullscreen content.");
                                    }
                                });

                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Issues one interstitial request with no delay; every failure and every dismissal goes
     * through reloadInterstitialAds, which calls back here after a fixed wait.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID").build();

        InterstitialAd.load(
                adRequest,
                new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        System.out.println("===============================================ad loaded!");
                        // Stored before the event callback is attached; showInterstitialAd only
                        // checks this field for null.
                        mInterstitialAd = ad;
                        mInterstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                System.out.println("Interstitial ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                System.out.println("Interstitial ad dismissed fullscreen content.");
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                // After a dismissal the next interstitial is requested 10 seconds
                                // later, so back-to-back calls to showInterstitialAd within that
                                // window show nothing.
                                reloadInterstitialAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
                                // Called when ad fails to show.
                                System.out.println("Interstitial ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                                reloadInterstitialAds();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                System.out.println("Interstitial ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                System.out.println("Interstitial ad showed fullscreen content.");
                            }
                        });


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        mInterstitialAd = null;
                        System.out.println("===============================================ad load failed!");
                        reloadInterstitialAds();
                    }
                });
    }

    /**
     * Sleeps a fixed 10 seconds on a new thread, then calls loadInterstitialAd on the UI thread;
     * an interrupt is printed and the load still happens, just early.
     */
    private void reloadInterstitialAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("===============================================request ad after failed!");
                        loadInterstitialAd();
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean isRewardedAdLoaded() {
        // True only between a successful rewarded load and that ad's dismissal or failure to show.
        return rewardedAd != null;
    }

    @Override
    public String getAutoUser() {
        return AndroidTools.getAutoUser(this);
    }

    /**
     * Can be called from the game thread, so it posts to the UI thread. It plays the running
     * rotate animation and a 500 ms alpha fade together on the logo, so the spinner keeps turning
     * while it fades. When the fade ends, the logo, background and loading text are all set to
     * GONE.
     */
    @Override
    public void hideSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ImageView bgImage = (ImageView) getInstance().findViewById(R.id.bg);
                final TextView loadingImage = (TextView) getInstance().findViewById(R.id.loading);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                // getAnimation returns the rotate animation started in onCreate, so adding it to
                // the set keeps the same spin going during the fade.
                Animation logoAnim = logoImage.getAnimation();
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(logoAnim);
                animationSet.addAnimation(alphaAnimation);
                logoImage.startAnimation(animationSet);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE also takes the views out of layout, leaving the game view beneath
                        // them fully uncovered; the bg and loading views are not faded and
                        // disappear at this moment.
                        logoImage.setVisibility(View.GONE);
                        bgImage.setVisibility(View.GONE);
                        loadingImage.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        // This log line reads the volatile field on the calling thread; the real decision is made
        // later on the UI thread.
        System.out.println("try showInterstitialAd Statics.adRemoved=" + Statics.adRemoved + " mInterstitialAd=" + mInterstitialAd);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adRemoved is checked inside the posted runnable, so a purchase that completes
                // between posting and running still suppresses the ad.
                if (Statics.adRemoved) return;

                // When no interstitial is ready nothing is shown and no load is requested here;
                // the next ad comes from the reload already scheduled by an earlier callback.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(LSActivity.this);
                } else {
                    System.out.println("The interstitial ad wasn't ready yet.");
                }
            }
        });
    }

    @Override
    public boolean isAdEnabled() {
        return adEnabled;
    }

    @Override
    public void laterInit() {
        // Posted to the UI thread so the flag that onResume reads is written on that same thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _laterInit();
            }
        });


    }

    public void _laterInit() {
        isLaterInited = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts to the UI thread. The OK button dismisses the dialog and asks libGDX to exit; the
     * cancel button only dismisses it.
     */
    @Override
    public void showExitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dlg = new AlertDialog.Builder(LSActivity.this).create();
                dlg.setMessage(getString(R.string.str_exit));
                dlg.setButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        Gdx.app.exit();
                    }
                });
                dlg.setButton2(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });
    }

    /**
     * Hashes the character form of the first signing certificate with MD5 and Base64-encodes the
     * digest. Any exception, such as a missing signature array, returns a fixed fallback string
     * instead of throwing.
     */
    @Override
    public String getSign() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);

            return CatBase64.encode(CatMD5.getMD5(packageInfo.signatures[0].toCharsString()));
        } catch (Exception e) {
            e.printStackTrace();
            return "000000000000000000000000";
        }
    }

    /**
     * Grants 3000 credits, 300 crystals and one unit of seven modules, shows a toast for each
     * part, marks gift1Getted and saves with saveUserRMS(true). Exceptions are printed and not
     * rethrown.
     */
    @Override
    public void getGift2() {
        try {
            User user = LSDefenseCover.instance.client.user;
            user.credits.addValue(3000);
            user.crystals.addValue(300);
            showToast(getString(R.string.str_buypts).replace("@@@", "3000"));
            showToast(getString(R.string.str_buycrystals).replace("@@@", "300"));
            String mStr = "";
            // Takes every 20th module index, starting at 0: 0, 20, 40, 60, 80, 100 and 120, which
            // gives seven modules.
            for (int i = 0; i < 7; i++) {
                user.modules[i * 20].sum.addValue(1);
                mStr += Lan.moduleName[i * 20] + " ";
            }
            showToast(getString(R.string.str_youget).replace("*", mStr));
            user.gift1Getted = true;
            LSDefenseCover.instance.saveUserRMS(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buy(int n) {
        // Billing work, including purchase flow and price lookup, is handed to
        // GooglePlayBillingV2.
        GooglePlayBillingV2.purchase(n);
    }

    @Override
    public String getPrice(String id) {
        // Returns whatever the billing helper's skuPrices holds for this id.
        return GooglePlayBillingV2.skuPrices.get(id);
    }

    @Override
    public void queryBrokenPurchase() {
        GooglePlayBillingV2.queryBrokenPurchase();
    }

    /**
     * Maps each purchased SKU to amounts of points and crystals, and applies gift or tower effects
     * directly. Null entries are skipped. An unrecognised SKU leaves both amounts at 0, but still
     * disables ads, saves and logs the event. Each SKU is saved and toasted on its own, so a list
     * of two SKUs saves twice.
     */
    public void onPurchaseOK(List<String> skus) {
        for (String sku : skus) {
            if (sku == null) continue;
            int points = 0;
            int crystals = 0;
            if (sku.equals("credit_0")) {
                points = 10000;
            } else if (sku.equals("credit_1")) {
                points = 20000;
            } else if (sku.equals("credit_2")) {
                points = 45000;
            } else if (sku.equals("credit_3")) {
                points = 100000;
            } else if (sku.equals("credit_4")) {
                points = 270000;
            } else if (sku.equals("credit_5"))
                points = 600000;
            else if (sku.equals("crystals_0")) {
                crystals = 1000;
            } else if (sku.equals("crystals_1")) {
                crystals = 2000;
            } else if (sku.equals("crystals_2")) {
                crystals = 4500;
            } else if (sku.equals("crystals_3")) {
                crystals = 10000;
            } else if (sku.equals("crystals_4")) {
                crystals = 27000;
            } else if (sku.equals("crystals_5")) {
                crystals = 60000;
            } else if (sku.equals("gift_0_v2") || sku.equals("gift_0")) {
                points = 10000;
                crystals = 1000;
                User user = LSDefenseMain.instance.game.cover.client.user;
                String str = "";
                String str2 = "";
                for (int i = 0; i < 7; i++) {
                    user.modules[i * 20].sum.addValue(1);
                    user.modules[i * 20 + 1].sum.addValue(1);
                    str += Lan.moduleName[i * 20] + " ";
                    str2 += Lan.moduleName[i * 20 + 1] + " ";
                }
                showToast(getString(R.string.str_youget).replace("*", str));
                showToast(getString(R.string.str_youget).replace("*", str2));
                user.gift0Getted = true;

                Statics.BOUGHT_GIFT_THIS_TIME = true;
            } else if (sku.equals("gift_senior")) {
                points = 100000;
                crystals = 10000;
                User user = LSDefenseMain.instance.game.cover.client.user;
                String str1 = "";
                String str2 = "";
                String str3 = "";
                for (int i = 0; i < 7; i++) {
                    user.modules[i * 20 + 4].sum.addValue(1);
                    user.modules[i * 20 + 5].sum.addValue(1);
                    user.modules[i * 20 + 6].sum.addValue(1);
                    str1 += Lan.moduleName[i * 20 + 4] + " ";
                    str2 += Lan.moduleName[i * 20 + 5] + " ";
                    str3 += Lan.moduleName[i * 20 + 6] + " ";
                }
                showToast(getString(R.string.str_youget).replace("*", str1));
                showToast(getString(R.string.str_youget).replace("*", str2));
                showToast(getString(R.string.str_youget).replace("*", str3));
                user.giftsGetted[3] = true;

                Statics.adRemoved = true;
                Statics.BOUGHT_GIFT_THIS_TIME = true;
                LSDefenseMain.instance.game.cover.saveUserRMS(true);
            } else if (sku.equals("gift_tower1")) {
                // Tower packages add their contents through the notify classes and leave points
                // and crystals at 0, so the doubling below changes nothing for them apart from
                // flags.
                Gifts3_TowerPackage1.addPkg();
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            } else if (sku.equals("gift_tower2")) {
                Gifts4_TowerPackage2.addPkg();
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            } else if (sku.equals("buy_t16") || sku.equals("buy_t16_099")) {
                LSDefenseCover.instance.buyDollarTower(16);
            } else if (sku.equals("buy_t17") || sku.equals("buy_t17_099")) {
                LSDefenseCover.instance.buyDollarTower(17);
            } else if (sku.equals("buy_t18") || sku.equals("buy_t18_099")) {
                LSDefenseCover.instance.buyDollarTower(18);
            }
            // The bonus flag is cleared on first use, so in a list of several SKUs only the first
            // one that reaches this point is doubled. Example: credit_2 with the flag set gives
            // 45000 × 2 = 90000 points and sets giftsGetted[5]. gift_0 has both kinds of currency,
            // so it sets only [5], because points are checked first.
            if (Statics.TWO_FOR_ONE) {
                points *= 2;
                crystals *= 2;
                Statics.TWO_FOR_ONE = false;
                if (points > 0)
                    LSDefenseMain.instance.game.cover.client.user.giftsGetted[5] = true;
                else if (crystals > 0)
                    LSDefenseMain.instance.game.cover.client.user.giftsGetted[6] = true;
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            }

            // Adding 0 is expected here for tower and unknown SKUs, which keeps this path the same
            // for every SKU.
            LSDefenseMain.instance.game.cover.client.user.credits.addValue(points);
            LSDefenseMain.instance.game.cover.client.user.crystals.addValue(crystals);
            // Every SKU handled by this loop turns ads off, not only the gift packages.
            Statics.adRemoved = true;
            LSDefenseMain.instance.game.cover.saveUserRMS(true);
            // All SKUs report under the same event name, and only the SKU id and a quantity of 1
            // tell them apart.
            notifyEvents("buy_points_success", "Google Play Purchase[" + sku + "] - quantity = 1");
            if (points > 0)
                showToast(getString(R.string.str_buypts).replace("@@@", points + ""));
            if (crystals > 0)
                showToast(getString(R.string.str_buycrystals).replace("@@@", crystals + ""));
        }
    }

    public static LSActivity getInstance() {
        return instance;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    @Override
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    /**
     * Falls back to "1.0.0" when the package lookup fails.
     */
    @Override
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return "1.0.0";
        }
    }

    @Override
    public void shareGame() {
        // Shares a text message with the device model appended; the last argument is passed as an
        // empty string.
        Share.shareText(this, getString(R.string.share_game_title), getString(R.string.share_email_title), getString(R.string.str_share) + " \n Send By " + Build.MODEL, "");
    }

    /**
     * Captures the screen to a file under /sdcard/ and hands it to handler, which builds the share
     * dialog on the UI thread. If the capture throws, the exception is only printed and no dialog
     * appears.
     */
    @Override
    public void makeScreenShot(String path) {
        try {
            File f = AndroidTools.makeCapture("/sdcard/" + path);
            Message msg = new Message();
            msg.what = SHOW_CAP;
            msg.obj = f;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least three strings: title, message and first button label. An optional fourth
     * string adds a second button. Both buttons only cancel the dialog, so the caller gets no
     * report of which one was pressed.
     */
    @Override
    public void showConfirmDialog(final String... str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(LSActivity.this).create();
                dialog.setTitle(str[0]);
                dialog.setMessage(str[1]);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                dialog.setButton(str[2], cancelListener);
                if (str.length >= 4) {
                    DialogInterface.OnClickListener okLister = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    };
                    dialog.setButton2(str[3], okLister);
                }

                dialog.show();
            }
        });
    }

    @Override
    public int getSystemLanguage() {
        // The Locale named EN is built from language "es", so a Spanish system locale is the one
        // that returns 8 below.
        Locale EN = new Locale("es");
        Locale IT = new Locale("it");
        Locale RU = new Locale("ru");
        Locale ZH = new Locale("zh");
        Locale zh_CN = new Locale("zh", "Hans");
        Locale zh_HK = new Locale("zh", "HK");
        Locale zh_SG = new Locale("zh", "SG");

        Locale local = getResources().getConfiguration().locale;
        // Rebuilding the locale from language and country only drops any variant, so the equality
        // checks compare language and country alone. Example: de_AT is neither Locale.GERMAN
        // ("de") nor GERMANY ("de_DE"), so it reaches the final else and returns 0.
        local = new Locale(local.getLanguage(), local.getCountry());
        System.out.println("system language =" + local.getLanguage() + " , country=" + local.getCountry());
        // Returned indexes: 0 English and any locale not matched, 1 Simplified Chinese, 2
        // Traditional Chinese, 3 Japanese, 4 Korean, 5 German, 6 Russian, 7 French, 8 the "es"
        // locale, 9 Italian. Example: zh_TW equals Locale.TAIWAN and returns 2.
        if (local.equals(Locale.ENGLISH) || local.equals(Locale.US) || local.equals(Locale.UK) || local.equals(Locale.CANADA)) {
            return 0;
        } else if (local.equals(Locale.CHINA) || local.equals(zh_CN) || local.equals(zh_SG) || local.equals(ZH) || local.equals(Locale.CHINESE) || local.equals(Locale.PRC) || local.equals(Locale.SIMPLIFIED_CHINESE)) {
            return 1;
        } else if (local.equals(Locale.TAIWAN) || local.equals(zh_HK) || local.equals(Locale.TRADITIONAL_CHINESE)) {
            return 2;
        } else if (local.equals(Locale.JAPAN) || local.equals(Locale.JAPANESE)) {
            return 3;
        } else if (local.equals(Locale.KOREA) || local.equals(Locale.KOREAN)) {
            return 4;
        } else if (local.equals(Locale.GERMAN) || local.equals(Locale.GERMANY)) {
            return 5;
        } else if (local.equals(Locale.FRANCE) || local.equals(Locale.FRENCH)) {
            return 7;
        } else if (local.equals(EN)) {
            return 8;
        } else if (local.equals(RU)) {
            return 6;
        } else if (local.equals(IT) || local.equals(Locale.ITALIAN)) {
            return 9;
        } else {
            return 0;
        }

    }

    @Override
    public void selectAvatar(com.brivavan.engine.util.Callback callback) {
        // Opens the source-choice dialog; the picked image arrives later through onActivityResult
        // with request code 3.
        showPickDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera both use request code 3, and getImage runs whatever resultCode says;
        // it simply reads whatever the temp file holds at that moment.
        if (requestCode == 3) {
            getImage();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the libGDX render thread through postRunnable because new Texture needs the GL
     * context. It decodes the temp file, draws it scaled into a 64×64 ARGB bitmap and writes that
     * as JPEG at quality 80 to avatar.jpg. It then loads the file back as a texture for the
     * cover's avatar. Any exception is printed and the avatar stays as it was.
     */
    private void getImage() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap avatarBmp = BitmapFactory.decodeFile(sdcardTempFile.toString());
                    Drawable pic = new BitmapDrawable(avatarBmp);
                    Bitmap bmpTemp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmpTemp);
                    // Setting the bounds to 64×64 stretches the whole source image to fit,
                    // whatever its aspect ratio.
                    pic.setBounds(0, 0, 64, 64);
                    pic.draw(canvas);

                    File f = new File("/sdcard/brivavan/littlecommander2/avatar.jpg");
                    FileOutputStream fout = null;
                    fout = new FileOutputStream(f);
                    bmpTemp.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                    LSDefenseCover.instance.avatar = Image.createImage(new Texture(new FileHandle(f)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the temp file's folder first so the other app has somewhere to write. It returns a
     * FileProvider content URI whose authority is the package name plus ".fileprovider", which
     * must match the provider the app declares.
     */
    private Uri getAvatarOutputUri() {
        File parentDir = sdcardTempFile.getParentFile();

        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }

        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", sdcardTempFile);
    }

    /**
     * Read and write grant flags cover the URIs in an intent's data and ClipData, so the output
     * URI is placed in ClipData as well as EXTRA_OUTPUT. That lets the receiving app write the
     * picture.
     */
    private void grantAvatarOutputUriPermission(Intent intent, Uri outputUri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setClipData(ClipData.newUri(getContentResolver(), "avatar_output", outputUri));
    }

    /**
     * The negative button opens a gallery pick and the positive button opens the camera. Both
     * target the same temp URI with request code 3, so onActivityResult treats the two the same
     * way.
     */
    private void showPickDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(getInstance())
                        .setTitle(getString(R.string.str_sethead))
                        .setNegativeButton(getString(R.string.str_selectpic),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_PICK, null);
                                            intent.setDataAndType(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    "image/*");
                                            Uri avatarOutputUri = getAvatarOutputUri();
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarOutputUri);
                                            // The crop extras ask for a square 64×64 result, but
                                            // only apps that honour them apply them; getImage
                                            // rescales to 64×64 in any case.
                                            intent.putExtra("crop", "true");
                                            intent.putExtra("aspectX", 1);
                                            intent.putExtra("aspectY", 1);
                                            intent.putExtra("outputX", 64);
                                            intent.putExtra("outputY", 64);
                                            grantAvatarOutputUriPermission(intent, avatarOutputUri);
                                            startActivityForResult(intent, 3);

                                    }
                                }).setPositiveButton(getString(R.string.str_takephoto),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                            Intent takeIntent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            Uri avatarOutputUri = getAvatarOutputUri();
                                            takeIntent
                                                    .putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            avatarOutputUri);
                                            takeIntent
                                                    .putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            avatarOutputUri);
                                            takeIntent.putExtra("crop", "true");
                                            takeIntent.putExtra("aspectX",
                                                    1);
                                            takeIntent.putExtra("aspectY", 1);
                                            takeIntent.putExtra("outputX", 64);
                                            takeIntent.putExtra("outputY", 64);
                                            grantAvatarOutputUriPermission(takeIntent, avatarOutputUri);
                                            startActivityForResult(takeIntent,
                                                    3);

                                    }
                                }).show();
            }
        });
    }

    @Override
    public void showToast(final String str) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getInstance(), str, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onPause() {
        // The GL view pauses after the activity so rendering stops while the activity is in the
        // background.
        super.onPause();
        if (gameSurfaceView != null)
            gameSurfaceView.onPause();
    }

    /**
     * The toast is shown for any value, including 0 or negative ones. Only a positive pts adds
     * that many crystals and saves. Example: 100 adds 100 crystals and shows the str_getpts text
     * with "@@@" replaced by "100".
     */
    public void addRewardPoints(int pts) {
        showToast(getString(R.string.str_getpts).replace("@@@", pts + ""));
        if (pts > 0) {
            LSDefenseMain.instance.game.cover.client.user.crystals.addValue(pts);
            LSDefenseMain.instance.game.cover.saveUserRMS();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view resumes after the activity, matching the order used in onPause.
        if (gameSurfaceView != null)
            gameSurfaceView.onResume();
        if (isLaterInited) {
            checkTapjoy();
        }
    }

    private void checkTapjoy() {
    }

    /**
     * Shows the loaded rewarded ad if there is one. When the ad reports an earned reward, it
     * grants a fixed 100 through addRewardPoints, whatever amount the RewardItem carries, and logs
     * the event.
     */
    @Override
    public void enterTapJoyOffers() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.show(LSActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "The user earned the reward.");
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            // Reward handling is posted to the UI thread so the toast and the save
                            // run there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addRewardPoints(100);
                                    notifyEvents("get_tapjoy", "100");
                                }
                            });
                        }
                    });
                } else {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                    showToast("The rewarded ad wasn't ready yet.");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A NullPointerException from super.onDestroy is swallowed only when its stack trace
        // passes through the keyboard height provider's close method; any other one is rethrown.
        try {
            super.onDestroy();
        } catch (NullPointerException e) {
            if (!isKeyboardHeightProviderDestroyCrash(e)) {
                throw e;
            }
            Log.w(TAG, "Ignored libGDX 1.13.1 keyboard provider destroy race");
        }
        // When the activity is finishing, the whole process is killed, so static state such as
        // instance and the Statics flags does not carry over into the next launch.
        if (isFinishing())
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Walks every stack frame and matches the class name and method name exactly; a frame from any
     * other class or method does not count.
     */
    private boolean isKeyboardHeightProviderDestroyCrash(NullPointerException e) {
        for (StackTraceElement element : e.getStackTrace()) {
            String className = element.getClassName();
            String methodName = element.getMethodName();
            if ("com.badlogic.gdx.backends.android.keyboardheight.AndroidXKeyboardHeightProvider".equals(className)
                    && "close".equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void exit() {
        // Kills the process at once without finishing the activity, so onDestroy does not run
        // first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void notifyEvents(String... params) {
        if (params.length == 1) {
            System.out.println("SoldierOfGloryActivity.notifyEvents()" + params[0]);
            return;
        }
        if (params.length == 2) {
            System.out.println("SoldierOfGloryActivity.notifyEvents()" + params[0] + " " + params[1]);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("level", "1");
            map.put("star", "1");
        }
    }

    @Override
    public void feedback() {
    }

    @Override
    public int getSpInChina() {
        return AndroidTools.getSP(this);
    }

    public void input() {
        // The EditText is never attached to a window; flag 2 is InputMethodManager.SHOW_FORCED.
        EditText et = new EditText(getContext());

        InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 2);// 显示输入法
    }

    @Override
    public void init() {
    }

    @Override
    public void init360AfterLoadUserData(com.brivavan.engine.util.Callback c) {

    }

    @Override
    public void notifyEvents(String name, HashMap<String, String> map) {

    }

    @Override
    public int SNSLoginType() {
        return 0;
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public void setEnableAdRequest(boolean isRequest) {

    }

    @Override
    public void setEnableAdRequest(boolean isRequest, int location) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
