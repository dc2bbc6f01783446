/*
 * Holds one named scheme: the sub-module chosen for each module, with -1 marking a hidden module.
 */
package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

public class TScheme {
	/** 方案名称 */
	public String name = "新方案";

	/** 方案，id=模块顺序id，值=模块方案id */
	public int[] schemes;

	private boolean[] visiable;

	/**
	 * Each module has an int and then a boolean; a hidden module's int is replaced by -1, the
	 * value TModule.paint skips.
	 */
	public void read(DataInputStream dis, int moduleSum) throws IOException {
		name = dis.readUTF();
		visiable = new boolean[moduleSum];
		schemes = new int[moduleSum];

		for (int i = 0; i < moduleSum; i++) {
			schemes[i] = dis.readInt();
			visiable[i] = dis.readBoolean();
			if (!visiable[i]) {
				schemes[i] = -1;
			}
		}
	}
}
