/*
 * Prints each public field of an object to standard output, one value per line, with each element
 * of a String array on its own line. It also sets the libGDX log level to debug. Exceptions are
 * printed, not thrown.
 */
package com.brivavan.littlecommander2.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

public class ObjectPrinter {

	public static void printObj(Object obj) {
		try {
			Gdx.app.setLogLevel(Application.LOG_DEBUG);
			Field[] fs = obj.getClass().getFields();
			for (int i = 0; i < fs.length; i++) {
				if(fs[i].get(obj) instanceof String[]){
					String[] s = (String[]) fs[i].get(obj);
					for(int j = 0; j< s.length;j++){
						System.out.println(""+s[j]);
					}
				}else {
					System.out.println(""+fs[i].get(obj));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
