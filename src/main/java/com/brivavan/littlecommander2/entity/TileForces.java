/*
 * Holds one player's force entry on a tile: identity, raw avatar bytes and three power totals.
 * saveAvatars writes the avatar bytes to a file named after id, and initImage loads that same file
 * into an Image on the rendering thread, so a picture appears only after saving. Both use local
 * storage when the handler reports Android version 23 or higher, and external storage otherwise.
 * addPower adds into one total, getMaxPowerId finds the largest, and resetPower keeps 70 percent
 * of the largest and zeroes the rest.
 */
package com.brivavan.littlecommander2.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.LSDefenseMain;

import java.io.DataOutputStream;
import java.io.Serializable;

public class TileForces implements Serializable
{
	public int user_id;
	public String user_nick = "";
	public int force;
	/**
	 * saveAvatars writes this whole array to the file unchanged.
	 */
	public byte[] user_avatar = new byte[1];
	public int id;

	public float power0;
	public float power1;
	public float power2;

	/**
	 * Starts as an empty Image. initImage replaces it with the loaded picture, or with null when
	 * the nick is empty or loading fails.
	 */
	public Image avatar = new Image();

	public void initImage()
	{
		// Texture creation needs the GL context, so the work is posted to the rendering thread and
		// avatar changes only when the runnable runs.
		Gdx.app.postRunnable(new Runnable()
		{

			@Override
			public void run()
			{
				// Cleared first, so every early return or caught exception leaves null rather than
				// the previous picture.
				avatar = null;

				if (user_nick.equals(""))
					return;

				try
				{

					// The path must match the one saveAvatars writes for the same id and storage
					// choice.
					if (LSDefenseMain.instance.handler.getAndroidVersion() >= 23)
					{
						avatar = Image.createImage(new Texture(Gdx.files.local("brivavan/littlecommander2/force/tile" + id)));
					} else
					{
						avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/force/tile" + id)));
					}

					avatar.setLinear();
				}
				catch (Exception e)
				{
					avatar = null;
				}
			}
		});
	}

	public void saveAvatars()
	{
		try
		{
			if (LSDefenseMain.instance.handler.getAndroidVersion() >= 23)
			{

				FileHandle savePath = Gdx.files.local("brivavan/littlecommander2/force/");
				// Creates the folder so that writing the tile file does not fail on a fresh
				// install.
				if (!savePath.exists())
				{
					savePath.mkdirs();
				}

				Gdx.files.local("brivavan/littlecommander2/force/tile" + id);
				// write(false) overwrites any earlier avatar for this id instead of appending to
				// it.
				DataOutputStream fdos = new DataOutputStream(
						Gdx.files.local("brivavan/littlecommander2/force/tile" + id).write(false));

				fdos.write(user_avatar);
				fdos.close();
			} else
			{

				FileHandle savePath = Gdx.files.external("brivavan/littlecommander2/force/");
				if (!savePath.exists())
				{
					savePath.mkdirs();
				}

				Gdx.files.external("brivavan/littlecommander2/force/tile" + id);
				DataOutputStream fdos = new DataOutputStream(
						Gdx.files.external("brivavan/littlecommander2/force/tile" + id).write(false));

				fdos.write(user_avatar);
				fdos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Any powerType other than 0, 1 or 2 is ignored without error.
	 */
	public void addPower(int powerType, float levelValue)
	{
		if (powerType == 0)
		{
			power0 += levelValue;
		} else if (powerType == 1)
		{
			power1 += levelValue;
		} else if (powerType == 2)
		{
			power2 += levelValue;
		}
	}

	/**
	 * On ties the lower index wins; for example, power0 = power1 = 5 with power2 = 2 returns 0.
	 */
	public int getMaxPowerId()
	{
		if (power0 >= power1 && power0 >= power2)
		{
			return 0;
		} else if (power1 >= power0 && power1 >= power2)
		{
			return 1;
		} else if (power2 >= power0 && power2 >= power1)
		{
			return 2;
		}
		return 0;
	}

	public void resetPower()
	{
		// The three checks run in sequence, not as else branches. After one branch runs, the kept
		// value beats the zeroed ones, so later checks fail unless all are zero. For example, 10,
		// 4, 2 becomes 7, 0, 0; a tie of 10, 10, 0 also becomes 7, 0, 0.
		if (power0 >= power1 && power0 >= power2)
		{
			power0 = power0 * 0.7f;// 第一大国力保留七成，其余清零
			power1 = 0;
			power2 = 0;
		}

		if (power1 >= power0 && power1 >= power2)
		{
			power1 = power1 * 0.7f;// 第一大国力保留七成，其余清零
			power0 = 0;
			power2 = 0;
		}

		if (power2 >= power0 && power2 >= power1)
		{
			power2 = power2 * 0.7f;// 第一大国力保留七成，其余清零
			power0 = 0;
			power1 = 0;
		}
	}

}
