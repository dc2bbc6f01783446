package com.brivavan.littlecommander2;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Map manager that also draws the weapon panel. The panel slides in from the side, shows point
 * progress, the three weapon slots for the user's force, and the crystal count.
 */
public class LSDefenseMapManager extends MapManager{
	public boolean weaponIn;
	public int weaponOffsetIndex;
	public Playerr control;
	public Playerr finish;
	public CollisionArea[] weaponArea;
	public int weaponPoint = 100;
	private int selectedWeaponIndex = -1;
	private boolean weaponFlash;
	private int[] weaponOffset = new int[] { 0, 50, 100, 150, 200, 240, 270,
			280, 285, 280, 275 };
	private CycleNumF weaponCycle = new CycleNumF(true, true, 0.0F, 0.0F, 1.0F,
			0.025F);
	public int[] showControlsOffset = new int[] { 0, 15, 30, 45, 60, 75, 90 };
	public int showControlsStep = 0;

	public LSDefenseCover cover;
	/**
	 * Draws the panel once per frame. The cycle and the slide index both advance on each call, so
	 * calling it more than once per frame speeds up the pulse and the slide.
	 */
	private void drawWeapon(Graphics g) {
		this.weaponCycle.step();
		// The index moves one entry per call. The table has 11 entries, so a full slide takes 10
		// frames. Its last values (285, 280, 275) overshoot and settle back.
		if (this.weaponIn && this.weaponOffsetIndex < this.weaponOffset.length - 1) {
			this.weaponOffsetIndex += 1;
		} else if (!this.weaponIn && this.weaponOffsetIndex > 0) {
			this.weaponOffsetIndex -= 1;
		}
		// This is weaponPoint / 100 rounded down: 99 gives 0, 100 gives 1, 299 gives 2 and 300
		// gives 3. It picks which slots stay locked and which frame (90 + keyStep) is drawn at the
		// end.
		int keyStep = this.weaponPoint * 3 / 300;
		// Negated so that a larger table value moves everything left. Every element below adds
		// this offset and showControlsX, so they move together.
		int offset = -this.weaponOffset[this.weaponOffsetIndex];
		int showControlsX = this.showControlsOffset[this.showControlsStep];
		
		this.control.getFrame(10).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
		// arc showing progress towards the next weapon point
		int wpc = (200 - weaponPoint) % 100;
		int t = wpc * 360 / 100;
		// A zero remainder (100 or 200 points) would draw an empty arc, so it is drawn as a full
		// circle instead.
		if (t == 0) {
			t = 360;
		}
		g.setColor(0x88000000);
		g.fillArc(weaponArea[0].centerX() + offset + 275 + showControlsX - 5, weaponArea[0].centerY(), weaponArea[0].width * 0.5f - 3, weaponArea[0].height * 0.5f, 90, 90 + t, 16);
		
		g.setColor(0xffffff);
		
		// At the maximum points, a second copy of frame 10 pulses between alpha 0.3 and 1.0 over
		// the first. Alpha is reset to 1 so later drawing stays opaque.
		if ( (this.weaponPoint>=this.cover.client.user.getMaxWeaponPts()) ) {
			g.setAlpha(0.3f+this.weaponCycle.value*0.7f);
			this.control.getFrame(10).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
			g.setAlpha(1f);
		}
		
		this.control.getFrame(7).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
		
		// Each force value has its own three icon frames: 44-46, 47-49 or 50-52. Any other value
		// draws no slot icons.
		if (this.cover.client.user.user_force==0) {
			// The selected slot (0 to 2, or -1 for none) is drawn at 0.9 scale. The same test is
			// repeated for every slot element.
			this.control.getFrame(44).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(45).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(46).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		} else if (this.cover.client.user.user_force==1) {
			this.control.getFrame(47).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(48).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(49).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		} else if (this.cover.client.user.user_force==2) {
			this.control.getFrame(50).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(51).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(52).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		}
		
		LSDefenseGame.instance.font.setSize(16);// 水晶个数加上
		LSDefenseGame.instance.font.drawBorderedString(g, this.cover.client.user.crystals.getIntValue()+"",weaponArea[1].x + 385 + offset + showControlsX, weaponArea[1].bottom() - 98, 3, 0, 0xffff00);
		LSDefenseGame.instance.font.setSize(12);
		// Slots that keyStep has not reached get a lock overlay and a cost label. keyStep 1
		// unlocks slot 1, 2 unlocks slots 1 and 2, and 3 or more unlocks all three.
		if (keyStep < 1) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY()+17, 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[1].x + 20 + offset + 270 + showControlsX, this.weaponArea[1].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, " X 50", this.weaponArea[1].x + 35 + offset + 270 + showControlsX, this.weaponArea[1].bottom() - 13, 6, 0, 0xffff00);
		}
		if (keyStep < 2) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY()+17, 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[2].x + 20 + offset + 270 + showControlsX, this.weaponArea[2].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, "X 100", this.weaponArea[2].x + 35 + offset + 270 + showControlsX, this.weaponArea[2].bottom() - 13, 6, 0, 0xffff00);
		}
		if (keyStep < 3) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY()+17, 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[3].x + 20 + offset + 270 + showControlsX, this.weaponArea[3].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, "X 150", this.weaponArea[3].x + 35 + offset + 270 + showControlsX, this.weaponArea[3].bottom() - 13, 6, 0, 0xffff00);
		}
		// While flashing, the icons are drawn again over themselves, with the cycle value as
		// alpha. Filter and alpha are restored afterwards so the state does not leak into later
		// drawing.
		if (this.weaponFlash) {
			g.setFilter(true);
			g.setAlpha(this.weaponCycle.value);
			
			if (this.cover.client.user.user_force==0) {
				this.control.getFrame(44).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(45).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(46).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			} else if (this.cover.client.user.user_force==1) {
				this.control.getFrame(47).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(48).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(49).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			} else if (this.cover.client.user.user_force==2) {
				this.control.getFrame(50).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(51).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(52).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			}
			
			g.setAlpha(1f);
			g.setFilter(false);
		}
		// The colour is set to opaque white before the last frames. The arc left it
		// semi-transparent black, and 49 only set the RGB.
		g.setColor(1f, 1f, 1f, 1f);
		this.control.getFrame(8).paintFrame(g, this.weaponArea[0].centerX() + offset + 275 + showControlsX, this.weaponArea[0].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
		// The frame index depends on points. For example, 250 points draws frame 92, and 400 or
		// more points draws frame 94 or higher.
		this.control.getFrame(90 + keyStep).paintFrame(g, this.weaponArea[0].centerX() + offset + 275 + showControlsX, this.weaponArea[0].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
	}
}
