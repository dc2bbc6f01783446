/*
 * Static Android helpers covering several tasks: deriving a per-device user string, saving screen
 * captures, moving pixels between Android bitmaps and libGDX pixmaps, loading images, copying and
 * downloading files, random numbers and classifying the SIM operator. The image loaders share one
 * BitmapFactory options object and the random helpers share one Random, so that state is common to
 * every caller. Most methods print exceptions and return null or false instead of throwing.
 */
package com.brivavan.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.LSDefenseMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.UUID;

public class AndroidTools {
	
	public static final int YI_DONG = 0;
	public static final int LIAN_TONG = 1;
	public static final int DIAN_XIN = 2;
    /**
     * Decode options shared by both createImage loaders; the RGB_565 config gives bitmaps without
     * an alpha channel.
     */
    private static BitmapFactory.Options sBitmapOptions  = new BitmapFactory.Options();
    static {
        sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }
    
	private static final String suffix = "/assets";
	
	public static String getAutoUser(Activity activity) {
		String deviceId = "00000000";
		String line1Number = "00000000";
		String simSerialNumber = "00000000";
		TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		boolean BS = true;
		try {
			// Each telephony ID is read in its own try, so one failing call leaves the others
			// intact. Concatenating with "" turns a null result into the text "null". BS stays
			// true only when all three calls return null or throw.
			deviceId = "" + tm.getDeviceId();
			if (tm.getDeviceId() != null) {
				BS = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			simSerialNumber = "" + tm.getSimSerialNumber();
			if (tm.getSimSerialNumber() != null) {
				BS = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			line1Number = "" + tm.getLine1Number();
			if (tm.getLine1Number() != null) {
				BS = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no telephony IDs, a random UUID is created and saved to a file on the first call
		// and read back on later calls, so the result stays stable across runs. Android versions
		// below 23 use external storage for it, later ones local storage.
		if (BS) {
			FileHandle f;
			if (LSDefenseMain.instance.handler.getAndroidVersion() < 23) {
				f = Gdx.files.external("/Android/data/com.brivavan.passport/uuid");
			} else {
				f = Gdx.files.local("/Android/data/com.brivavan.passport/uuid");
			}
			
			if (f.exists()) {
				String uuid = "0000000000000000";
				InputStream is = f.read();
	            DataInputStream dis = new DataInputStream(is);
	            try {
	                uuid = dis.readUTF();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            return CatBase64.encode(CatMD5.getMD5(uuid)) + "#auto";
			} else {
				String uuid = java.util.UUID.randomUUID().toString();
				OutputStream os = f.write(false);
				DataOutputStream dos = new DataOutputStream(os);
	            try {
	                dos.writeUTF(uuid);
	                dos.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            return CatBase64.encode(CatMD5.getMD5(uuid)) + "#auto";
			}

		} else {
			// The three IDs are folded through their hash codes into one UUID, whose text is
			// MD5-hashed and Base64-encoded. The same IDs therefore always give the same string,
			// ending in #auto like the file-based branch.
			line1Number += "0";

			UUID uuid = new UUID((long) line1Number.hashCode(), ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());

			return CatBase64.encode(CatMD5.getMD5("" + uuid.toString())) + "#auto";
		}
	}
	
	public static File makeCapture(String fileName) throws IOException {
		return makeCapture(fileName, 1f);
	}
	
	
	public static File makeCapture(String fileName, float scale) throws IOException {
		
		File f = null;
		
		if (!fileName.endsWith(".png")) {
			fileName += ".png";
		}
		
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		
		int size = w * h;
		int[] pixels = new int[size];
		// The framebuffer is read with flipY set, four RGBA bytes per pixel, and each group is
		// repacked as ARGB for Bitmap: for R=0x10, G=0x20, B=0x30, A=0xFF, byteToInt2(A, R, G, B)
		// gives 0xFF102030.
		byte pixelsGL[] = ScreenUtils.getFrameBufferPixels(true);
		
		for (int i = 0; i < size; i++) {
			int j = i << 2;
			int p = byteToInt2(pixelsGL[j + 3], pixelsGL[j + 0], pixelsGL[j + 1], pixelsGL[j + 2]);
			pixels[i] = p;			
		}
		pixelsGL = null;
		System.gc();
		
		Bitmap bi = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		System.gc();
		// When scaling, the full bitmap is drawn into a new one of (int)(w*scale) by
		// (int)(h*scale), e.g. 800x480 at 0.5 gives 400x240, and the original is recycled.
		if (scale != 1f) {
			int nw = (int) (w * scale);
			int nh = (int) (h * scale);
			Bitmap nbi = Bitmap.createBitmap(nw, nh, Config.ARGB_8888);
			Canvas cas = new Canvas(nbi);
			Paint paint = new Paint();
			
			Rect src = new Rect(0, 0, w, h);
			Rect dst = new Rect(0, 0, nw, nh);
			
			cas.drawBitmap(bi, src, dst, paint);
			bi.recycle();
			
			bi = nbi;
		}
		
		f = new File(fileName);
		
		// An existing file is deleted and recreated, so each capture replaces it.
		if (f.exists()) {
			f.delete();
		}
		
		f.createNewFile();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(f));
		bi.compress(CompressFormat.JPEG, 100, dos);
		dos.close();
		
		bi.recycle();
		System.gc();
		
		return f;
	}

	public static Pixmap convertBitmapToPixmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Both sides are rounded up to powers of two, e.g. 100x60 becomes 128x64; only the
		// top-left width by height area is drawn.
		Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(width),
				MathUtils.nextPowerOfTwo(height), Pixmap.Format.RGBA8888);

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = pixels[x + width * y];
				// The getPixels() returns the pixel in ARGB format.
				// Thus we must convert the format to RGBA in order to work
				// correctly with libgdx.
				int alpha = (pixel >> 24) & 0xFF;
				int rgb = pixel & 0x00FFFFFF;
				// Worked example: ARGB 0x80FF0000 gives alpha 0x80 and rgb 0xFF0000, so pixel
				// becomes 0xFF000080 and setColor receives red 1, green 0, blue 0 and alpha
				// 128/255.
				pixel = rgb << 8 | alpha;

				pixmap.setColor((float) ((pixel >> 24) & 0xFF) / 0xFF, (float) ((pixel >> 16) & 0xFF) / 0xFF,
						(float) ((pixel >> 8) & 0xFF) / 0xFF, (float) (pixel & 0xFF) / 0xFF);
				pixmap.drawPixel(x, y);
			}
		}
		return pixmap;
	}
	
	public static Gdx2DPixmap convertBitmapToGdx2DPixmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Round-trips through PNG bytes so libGDX decodes the image itself.
		bitmap.compress(CompressFormat.PNG, 100, baos);
		
		return Gdx2DPixmap.newPixmap(new ByteArrayInputStream(baos.toByteArray()), 4);
	}
	
	public static Bitmap createImageFromAssets(String resource) {
		try {
			// Prefixes /assets unless already present, then loads through the class's resources;
			// any exception gives null.
			String s = resource.startsWith(suffix) ? resource : suffix + resource;
            Bitmap bitmap = BitmapFactory.decodeStream(AndroidTools.class.
                  getResourceAsStream(s), null, sBitmapOptions);
            return bitmap;
          } catch (Exception ex) {
            ex.printStackTrace();
            return null;
          }
	}
	
	public static Bitmap createImage(File f) {
		try {
			return BitmapFactory.decodeStream(new FileInputStream(f), null, sBitmapOptions);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static Bitmap createImage(int width, int height) {
		return Bitmap.createBitmap(width, height, Config.ARGB_8888);
	}
	
	public static boolean vibrate(Activity a, int micro) {
		Vibrator vibrator = (Vibrator) a.getSystemService(Service.VIBRATOR_SERVICE);
		// Vibrator pattern: wait 10 ms, then vibrate for micro milliseconds; repeat index -1 plays
		// it once.
		long[] patter = new long[]{10, micro};
		vibrator.vibrate(patter, -1);
		return true;
	}
	
	public static DataInputStream getDataInputStream(Activity a, String path) {
		// Asset paths are relative, so a leading slash is dropped: "/data/a.bin" opens
		// "data/a.bin". Returns null when the asset cannot be opened.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		
		try {
			InputStream is = a.getAssets().open(path);
			return new DataInputStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Copies in 4 KB chunks and closes both streams, including the caller's dis, only on success;
	 * returns false after printing any exception.
	 */
	public static boolean copyFile(DataInputStream dis, File destFile) {
		try {
			destFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(destFile);
			
			byte[] bs = new byte[1024*4];
			int read;
			while ((read = dis.read(bs)) != -1) {
				fos.write(bs, 0, read);
			}
			fos.flush();
			fos.close();
			dis.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static boolean copyFile(String from, String to) {
		try {
			File srcFile = new File(from);
			File desFile = new File(to);
			
			// Identical source and target paths return false before the target is created or
			// truncated.
			if (srcFile.equals(desFile)) {
				return false;
			}
			
			desFile.createNewFile();
			
			FileInputStream fis = new FileInputStream(srcFile);
			FileOutputStream fos = new FileOutputStream(desFile);

			byte[] bs = new byte[1024*4];
			int read;
			while ((read = fis.read(bs)) != -1) {
				fos.write(bs, 0, read);
			}
			fos.flush();
			fos.close();
			fis.close();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void downloadFile(String url, String fileName) throws IOException {
        int byteread = 0;

        URL dlurl = new URL(url);
        URLConnection conn = dlurl.openConnection();
        conn.connect();
        InputStream inStream = conn.getInputStream();
        // The body goes to fileName_temp first and is renamed to fileName only after the whole
        // stream has been written.
        OutputStream outStream = new FileOutputStream(fileName+"_temp");
        byte[] buffer = new byte[1024];

        while ( (byteread = inStream.read(buffer)) != -1) {
             outStream.write(buffer, 0, byteread);
        }
        inStream.close();
        outStream.close();		
        
        new File(fileName + "_temp").renameTo(new File(fileName));
	}
	
	
	public static Random random = new Random();
	
	public static int getRandom(int max){
        // The unsigned shift clears the sign bit, so the remainder is never negative: for max 10
        // the result is 0 to 9, and max 0 throws ArithmeticException.
        return (random.nextInt() >>> 1) % max;
    }

    public static int getRandomIn(int p1, int p2) {
        // Both ends are included: for p1 3 and p2 5 the value is taken modulo 3 and 3 is added,
        // giving 3, 4 or 5.
        return ((getRandom() % (((p2 - p1) + 1))) + p1);
    }

    public static int getRandom() {
        return random.nextInt() >>> 1;
    }
    
    public static int getSP(Activity a){
    	TelephonyManager telManager = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
    	String operator = telManager.getSubscriberId();  
    	if (operator == null) return YI_DONG;
    	// Subscriber IDs are matched by prefix against the listed codes; a null ID and any
    	// unlisted prefix both fall back to YI_DONG.
    	if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {  
            return YI_DONG;
        }else if(operator.startsWith("46001")){  
        	return LIAN_TONG;
        }else if(operator.startsWith("46003")||operator.startsWith("46005")){
        	return DIAN_XIN;
        }else {  
        	return YI_DONG;
        } 
    }
    
	public static boolean getSPInChina(Activity a){
		TelephonyManager telManager = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSubscriberId();
		if (operator == null) return false;
		// True only when a subscriber ID is present and starts with "46".
		return operator.startsWith("46");
	}
	
	// Packs four bytes into an int, i0 being the most significant byte.
	public static int byteToInt2(byte i0, byte i1, byte i2, byte i3) {
		int int1 = i0 & 0xff;
		int1 = (int1 << 8) | (i1 & 0xff);
		int1 = (int1 << 8) | (i2 & 0xff);
		int1 = (int1 << 8) | (i3 & 0xff);
		return int1;
	}
}
