/*
 * Turns the public instance fields of a bean subclass into a tagged binary record stream, and
 * reads such a stream back into an existing object, using reflection so a subclass needs no
 * hand-written code. getData and write emit one record per non-null field: a name, a type code
 * from the constants here and a payload, ending with a "Z" name and the end code. writeChangedData
 * emits only the fields whose value differs from an older copy, using serializableBeanEquals to
 * decide. read walks the records, finds each field by name and assigns the decoded value. Nested
 * beans, bean arrays and lists are filled into the instances the target already holds, so the
 * target must be pre-populated for those. Nested beans travel behind an int length so that a
 * reader with nothing to fill can skip them.
 */
package com.brivavan.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

/**
 * Subclasses carry their state in public instance fields, and getFields also returns inherited
 * public fields, so every level of a subclass chain contributes records. read creates bean array
 * slots and bean list elements through no-argument construction, so those element classes need an
 * accessible no-argument constructor.
 */
public class SerializableBean implements Serializable {

	/**
	 * Applies only to Java's built-in object serialization through Serializable; the byte format
	 * produced by write does not contain it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The end code is written with writeByte, so it travels as the single byte 0xFF and readByte
	 * returns it as -1, at which point read stops the current bean. read dispatches on these codes
	 * by equality, so every value must stay unique and must match between writer and reader.
	 */
	public static byte TYPE_END = -1;
	/**
	 * Codes 0x00 to 0x08 tag single values whose payload is the matching DataOutputStream
	 * primitive; strings use writeUTF, which puts a two-byte length before the modified UTF-8
	 * bytes.
	 */
	public static byte TYPE_BOOLEAN = 0x00;
	public static byte TYPE_BYTE = 0x01;
	public static byte TYPE_SHORT = 0x02;
	public static byte TYPE_INT = 0x03;
	public static byte TYPE_FLOAT = 0x04;
	public static byte TYPE_LONG = 0x05;
	public static byte TYPE_DOUBLE = 0x06;
	public static byte TYPE_STRING = 0x07;
	public static byte TYPE_BEAN = 0x08;
	/**
	 * Array codes are followed by an int element count and then the elements; the byte array
	 * payload goes out as raw bytes in a single write.
	 */
	public static byte TYPE_BOOL_ARRAY = 0x09;
	public static byte TYPE_BYTE_ARRAY = 0x0a;
	public static byte TYPE_SHORT_ARRAY = 0x0b;
	public static byte TYPE_INT_ARRAY = 0x0c;
	public static byte TYPE_FLOAT_ARRAY = 0x0d;
	public static byte TYPE_LONG_ARRAY = 0x0e;
	public static byte TYPE_DOUBLE_ARRAY = 0x0f;
	public static byte TYPE_STRING_ARRAY = 0x10;
	public static byte TYPE_BEAN_ARRAY = 0x11;// 对象数组
	/**
	 * write picks a list code from the field's declared element type, not from the elements it
	 * holds. The wire layout is the same as for arrays: an int count, then each element.
	 */
	public static byte TYPE_FLOAT_ARRAYLIST = 0x19;
	public static byte TYPE_LONG_ARRAYLIST = 0x1a;
	public static byte TYPE_DOUBLE_ARRAYLIST = 0x1b;
	public static byte TYPE_STRING_ARRAYLIST = 0x1c;
	public static byte TYPE_BEAN_ARRAYLIST = 0x1d;// 对象动态数组
	public static byte TYPE_SHORT_ARRAYLIST = 0x17;
	public static byte TYPE_BYTE_ARRYALIST = 0x16;
	public static byte TYPE_BOOL_ARRAYLIST = 0x15;
	public static byte TYPE_INT_ARRAYLIST = 0x18;
	/**
	 * Two-dimensional codes write the outer count and then, for each row, its own count and
	 * elements, so rows may have different lengths.
	 */
	public static byte TYPE_BOOL_ARRAY_D2 = 0x1e;
	public static byte TYPE_INT_ARRAY_D2 = 0x1f;
	public static byte TYPE_STRING_ARRAY_D2 = 0x20;
	/**
	 * Wrapper codes carry only the value returned by getValue, as an int, float or long for NUM,
	 * NUMF and NUML. read builds a new wrapper from that value.
	 */
	public static byte TYPE_ANTI_CRACK_NUM = 0x21;
	public static byte TYPE_ANTI_CRACK_NUMF = 0x22;
	public static byte TYPE_ANTI_CRACK_NUML = 0x23;
	public static byte TYPE_ANTI_CRACK_NUM_ARRAY = 0x13;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAY = 0x14;
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAY = 0x12;
	public static byte TYPE_ANTI_CRACK_NUM_ARRAYLIST = 0x24;
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAYLIST = 0x25;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAYLIST = 0x26;

	/**
	 * Produces the full image of this bean as a byte array; serializableBeanEquals compares beans
	 * through these images. null comes back only when the IOException catch below is reached,
	 * because write handles its own exceptions.
	 */
	public byte[] getData() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			this.write(dos);
			dos.close();
			baos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes every public, non-static, non-null field of the runtime class, then the end marker. Exceptions
	 * are printed, not thrown, so after a failure the output may end partway through a record.
	 */
	public void write(DataOutputStream output) {
		try {
			// getClass gives the runtime subclass, so a call made through a SerializableBean
			// reference still writes the subclass's fields.
			Class<?> clazz = getClass();
			// getFields returns only public fields, inherited ones included, and this array order
			// becomes the record order in the stream. read does not depend on that order, since it
			// looks fields up by name.
			Field[] fields = clazz.getFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				// The type-code constants are public static fields, so this check keeps them, and
				// any static fields of subclasses, out of the stream.
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				if (Modifier.isPrivate(field.getModifiers()))
					continue;
				// A null field writes no record at all, so read never sees it and leaves that
				// field on the target as it was.
				if (field.get(this) == null)
					continue;
				// Each record starts with the field's name, which read matches against its own
				// fields.
				output.writeUTF(field.getName());
				Object o = field.get(this);
				// Field.get boxes primitive fields, so they arrive here as wrappers. For example,
				// an int field holding 7 is written as the code 0x03 followed by the four bytes 00
				// 00 00 07.
				if (o instanceof Long) {
					output.writeByte(TYPE_LONG);
					output.writeLong((Long) o);
				} else if (o instanceof Double) {
					output.writeByte(TYPE_DOUBLE);
					output.writeDouble((Double) o);
				} else if (o instanceof Boolean) {
					output.writeByte(TYPE_BOOLEAN);
					output.writeBoolean((Boolean) o);
				} else if (o instanceof Integer) {
					output.writeByte(TYPE_INT);
					output.writeInt((Integer) o);
				} else if (o instanceof Float) {
					output.writeByte(TYPE_FLOAT);
					output.writeFloat((Float) o);
				} else if (o instanceof Short) {
					output.writeByte(TYPE_SHORT);
					output.writeShort((Short) o);
				} else if (o instanceof Byte) {
					output.writeByte(TYPE_BYTE);
					output.writeByte((Byte) o);
				} else if (o instanceof String) {
					output.writeByte(TYPE_STRING);
					output.writeUTF((String) o);
				} else if (o instanceof byte[]) {
					output.writeByte(TYPE_BYTE_ARRAY);
					byte[] array = (byte[]) o;
					output.writeInt(array.length);
					output.write(array);
				} else if (o instanceof boolean[]) {
					output.writeByte(TYPE_BOOL_ARRAY);
					boolean[] array = (boolean[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeBoolean(array[j]);
					}
				} else if (o instanceof int[]) {
					output.writeByte(TYPE_INT_ARRAY);
					int[] array = (int[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j]);
					}
				} else if (o instanceof short[]) {
					output.writeByte(TYPE_SHORT_ARRAY);
					short[] array = (short[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeShort(array[j]);
					}
				} else if (o instanceof float[]) {
					output.writeByte(TYPE_FLOAT_ARRAY);
					float[] array = (float[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeFloat(array[j]);
					}
				} else if (o instanceof long[]) {
					output.writeByte(TYPE_LONG_ARRAY);
					long[] array = (long[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeLong(array[j]);
					}
				} else if (o instanceof double[]) {
					output.writeByte(TYPE_DOUBLE_ARRAY);
					double[] array = (double[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeDouble(array[j]);
					}
				} else if (o instanceof String[]) {
					output.writeByte(TYPE_STRING_ARRAY);
					String[] array = (String[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeUTF(array[j]);
					}
				} else if (o instanceof AntiCrackNumF[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] array = (AntiCrackNumF[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeFloat(array[j].getValue());
					}
				} else if (o instanceof AntiCrackNum[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] array = (AntiCrackNum[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].getValue());
					}
				} else if (o instanceof AntiCrackNumL[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] array = (AntiCrackNumL[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeLong(array[j].getValue());
					}
				} else if (o instanceof SerializableBean[]) {
					// 对象数组
					output.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] array = (SerializableBean[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						SerializableBean bean = array[j];
						// A null slot is written as an empty SerializableBean, whose only public
						// fields are static codes, so its image is just the end marker.
						// writeUTF("Z") takes three bytes and the end code one more, so the length
						// prefix is 4.
						if (bean == null)
							saveBean(output, new SerializableBean());
						else
							saveBean(output, bean);
					}
				} else if (o instanceof boolean[][]) {
					output.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] array = (boolean[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeBoolean(array[j][k]);
					}
				} else if (o instanceof int[][]) {
					output.writeByte(TYPE_INT_ARRAY_D2);
					int[][] array = (int[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeInt(array[j][k]);
					}
				} else if (o instanceof String[][]) {
					output.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] array = (String[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeUTF(array[j][k]);
					}
				} else if (o instanceof AntiCrackNum) {
					output.writeByte(TYPE_ANTI_CRACK_NUM);
					output.writeInt(((AntiCrackNum) o).getValue());
				} else if (o instanceof AntiCrackNumF) {
					output.writeByte(TYPE_ANTI_CRACK_NUMF);
					output.writeFloat(((AntiCrackNumF) o).getValue());
				} else if (o instanceof AntiCrackNumL) {
					output.writeByte(TYPE_ANTI_CRACK_NUML);
					output.writeLong(((AntiCrackNumL) o).getValue());
				} else if (o instanceof SerializableBean) {
					// 单个对象
					output.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) o;
					if (bean == null)
						saveBean(output, new SerializableBean());
					else
						saveBean(output, bean);
				} else if (o instanceof ArrayList) {
					// The element type comes from the field's declared generic type, so the field
					// must be declared with a type argument such as ArrayList<Integer>. A raw
					// ArrayList field is not a ParameterizedType, and the cast throws.
					ParameterizedType paramterizedType = (ParameterizedType) field.getGenericType();
					// 获取泛型的实际类型
					String type = paramterizedType.getActualTypeArguments()[0].toString();
					// 指定类型
					if (type.equals(Integer.class.toString())) {
						output.writeByte(TYPE_INT_ARRAYLIST);
						// Elements are unboxed as they are written, so a null Integer element
						// throws and ends the write.
						ArrayList<Integer> array = (ArrayList<Integer>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeInt(array.get(j));
						}
					} else if (type.equals(Long.class.toString())) {
						output.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> array = (ArrayList<Long>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeLong(array.get(j));
						}
					} else if (type.equals(String.class.toString())) {
						output.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> array = (ArrayList<String>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeUTF(array.get(j));
						}
					} else if (type.equals(Short.class.toString())) {
						output.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> array = (ArrayList<Short>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeShort(array.get(j));
						}
					} else if (type.equals(Byte.class.toString())) {
						output.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> array = (ArrayList<Byte>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeByte(array.get(j));
						}
					} else if (type.equals(Boolean.class.toString())) {
						output.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> array = (ArrayList<Boolean>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeBoolean(array.get(j));
						}
					} else if (type.equals(Double.class.toString())) {
						output.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> array = (ArrayList<Double>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeDouble(array.get(j));
						}
					} else if (type.equals(Float.class.toString())) {
						output.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> array = (ArrayList<Float>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeFloat(array.get(j));
						}
					} else if (type.equals(AntiCrackNum.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> array = (ArrayList<AntiCrackNum>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeInt(array.get(j).getValue());
						}
					} else if (type.equals(AntiCrackNumF.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> array = (ArrayList<AntiCrackNumF>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeFloat(array.get(j).getValue());
						}
					} else if (type.equals(AntiCrackNumL.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> array = (ArrayList<AntiCrackNumL>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeLong(array.get(j).getValue());
						}
					} else {
						output.writeByte(TYPE_BEAN_ARRAYLIST);

						ArrayList<SerializableBean> array = (ArrayList<SerializableBean>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							if (array.get(j) == null)
								saveBean(output, new SerializableBean());
							else
								saveBean(output, array.get(j));
						}
					}
				} else {
					// Values of any other type are reported on the console and get no type code or
					// payload here.
					System.err.println("遇到未知类型：");// DEBUG
					System.out.println("class=" + getClass());
					System.out.println("field=" + field);
					System.out.println("property=" + o);
				}
			}
			// The end marker is a record named "Z" with the end code and no payload. read returns
			// as soon as it sees the code, so a nested read stops exactly at its own marker.
			output.writeUTF("Z");
			output.writeByte(TYPE_END);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把自己的值与另一个对象的值做对比，如果有不同的，就写下来就可以了
	 * 
	 * @param output
	 * @param oldData
	 */
	public void writeChangedData(DataOutputStream output, SerializableBean oldData) {
		try {
			Class<?> clazz = getClass();
			Field[] fields = clazz.getFields();
			// Fields of oldData are paired with this bean's fields by position, so oldData must
			// expose the same public fields in the same order, which in practice means the same
			// class. field.get(oldData) on an unrelated class throws and ends the write in the
			// catch below.
			Class<?> cls = oldData.getClass();
			Field[] fls = cls.getFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				Field f = fls[i];
				// b holds oldData's value for the paired field when that value is a bean, so a
				// changed nested bean can be written as a delta against it.
				SerializableBean b;
				if (f.get(oldData) instanceof SerializableBean) {
					b = (SerializableBean) f.get(oldData);
				} else {
					b = null;
				}
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				if (Modifier.isPrivate(field.getModifiers()))
					continue;
				Object o1 = field.get(this);
				Object o2 = field.get(oldData);
				// A null current value is skipped as in write, so a field that became null since
				// oldData was taken is not reported, and a reader keeps its previous value.
				if (o1 == null)
					continue;
				// 如果两个对象相等，就可以跳过不需要写了
				if (o2 != null && serializableBeanEquals(o1, o2))
					continue;
				output.writeUTF(field.getName());
				Object o = field.get(this);
				// Apart from nested beans, a changed field is written exactly as write does it, in
				// full, so a changed array or list resends every element.
				if (o instanceof Long) {
					output.writeByte(TYPE_LONG);
					output.writeLong((Long) o);
				} else if (o instanceof Double) {
					output.writeByte(TYPE_DOUBLE);
					output.writeDouble((Double) o);
				} else if (o instanceof Boolean) {
					output.writeByte(TYPE_BOOLEAN);
					output.writeBoolean((Boolean) o);
				} else if (o instanceof Integer) {
					output.writeByte(TYPE_INT);
					output.writeInt((Integer) o);
				} else if (o instanceof Float) {
					output.writeByte(TYPE_FLOAT);
					output.writeFloat((Float) o);
				} else if (o instanceof Short) {
					output.writeByte(TYPE_SHORT);
					output.writeShort((Short) o);
				} else if (o instanceof Byte) {
					output.writeByte(TYPE_BYTE);
					output.writeByte((Byte) o);
				} else if (o instanceof String) {
					output.writeByte(TYPE_STRING);
					output.writeUTF((String) o);
				} else if (o instanceof byte[]) {
					output.writeByte(TYPE_BYTE_ARRAY);
					byte[] array = (byte[]) o;
					output.writeInt(array.length);
					output.write(array);
				} else if (o instanceof boolean[]) {
					output.writeByte(TYPE_BOOL_ARRAY);
					boolean[] array = (boolean[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeBoolean(array[j]);
					}
				} else if (o instanceof int[]) {
					output.writeByte(TYPE_INT_ARRAY);
					int[] array = (int[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j]);
					}
				} else if (o instanceof short[]) {
					output.writeByte(TYPE_SHORT_ARRAY);
					short[] array = (short[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeShort(array[j]);
					}
				} else if (o instanceof float[]) {
					output.writeByte(TYPE_FLOAT_ARRAY);
					float[] array = (float[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeFloat(array[j]);
					}
				} else if (o instanceof long[]) {
					output.writeByte(TYPE_LONG_ARRAY);
					long[] array = (long[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeLong(array[j]);
					}
				} else if (o instanceof double[]) {
					output.writeByte(TYPE_DOUBLE_ARRAY);
					double[] array = (double[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeDouble(array[j]);
					}
				} else if (o instanceof String[]) {
					output.writeByte(TYPE_STRING_ARRAY);
					String[] array = (String[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeUTF(array[j]);
					}
				} else if (o instanceof AntiCrackNumF[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] array = (AntiCrackNumF[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeFloat(array[j].getValue());
					}
				} else if (o instanceof AntiCrackNum[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] array = (AntiCrackNum[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].getValue());
					}
				} else if (o instanceof AntiCrackNumL[]) {
					output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] array = (AntiCrackNumL[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeLong(array[j].getValue());
					}
				} else if (o instanceof SerializableBean[]) {
					output.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] array = (SerializableBean[]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						SerializableBean bean = array[j];
						if (bean == null)
							saveBean(output, new SerializableBean());
						else
							saveBean(output, bean);
					}
				} else if (o instanceof boolean[][]) {
					output.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] array = (boolean[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeBoolean(array[j][k]);
					}
				} else if (o instanceof int[][]) {
					output.writeByte(TYPE_INT_ARRAY_D2);
					int[][] array = (int[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeInt(array[j][k]);
					}
				} else if (o instanceof String[][]) {
					output.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] array = (String[][]) o;
					output.writeInt(array.length);
					for (int j = 0; j < array.length; j++) {
						output.writeInt(array[j].length);
						for (int k = 0; k < array[j].length; k++)
							output.writeUTF(array[j][k]);
					}
				} else if (o instanceof AntiCrackNum) {
					output.writeByte(TYPE_ANTI_CRACK_NUM);
					output.writeInt(((AntiCrackNum) o).getValue());
				} else if (o instanceof AntiCrackNumF) {
					output.writeByte(TYPE_ANTI_CRACK_NUMF);
					output.writeFloat(((AntiCrackNumF) o).getValue());
				} else if (o instanceof AntiCrackNumL) {
					output.writeByte(TYPE_ANTI_CRACK_NUML);
					output.writeLong(((AntiCrackNumL) o).getValue());
				} else if (o instanceof SerializableBean) {
					output.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) o;
					// A nested bean with an older copy is written as its own delta through
					// saveBean2, so only its changed inner fields travel, and read applies them
					// onto the bean already in the target field. Without an older bean, the full
					// image is sent.
					if (b == null)
						saveBean(output, bean);
					else
						saveBean2(output, bean, b);
				} else if (o instanceof ArrayList) {
					ParameterizedType paramterizedType = (ParameterizedType) field.getGenericType();
					// 获取泛型的实际类型
					String type = paramterizedType.getActualTypeArguments()[0].toString();
					if (type.equals(Integer.class.toString())) {
						output.writeByte(TYPE_INT_ARRAYLIST);
						ArrayList<Integer> array = (ArrayList<Integer>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeInt(array.get(j));
						}
					} else if (type.equals(Long.class.toString())) {
						output.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> array = (ArrayList<Long>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeLong(array.get(j));
						}
					} else if (type.equals(String.class.toString())) {
						output.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> array = (ArrayList<String>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeUTF(array.get(j));
						}
					} else if (type.equals(Short.class.toString())) {
						output.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> array = (ArrayList<Short>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeShort(array.get(j));
						}
					} else if (type.equals(Byte.class.toString())) {
						output.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> array = (ArrayList<Byte>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeByte(array.get(j));
						}
					} else if (type.equals(Boolean.class.toString())) {
						output.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> array = (ArrayList<Boolean>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeBoolean(array.get(j));
						}
					} else if (type.equals(Double.class.toString())) {
						output.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> array = (ArrayList<Double>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeDouble(array.get(j));
						}
					} else if (type.equals(Float.class.toString())) {
						output.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> array = (ArrayList<Float>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeFloat(array.get(j));
						}
					} else if (type.equals(AntiCrackNum.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> array = (ArrayList<AntiCrackNum>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeInt(array.get(j).getValue());
						}
					} else if (type.equals(AntiCrackNumF.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> array = (ArrayList<AntiCrackNumF>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeFloat(array.get(j).getValue());
						}
					} else if (type.equals(AntiCrackNumL.class.toString())) {
						output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> array = (ArrayList<AntiCrackNumL>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							output.writeLong(array.get(j).getValue());
						}
					} else {
						// Bean list elements are always written in full, even when only one
						// element changed.
						output.writeByte(TYPE_BEAN_ARRAYLIST);
						ArrayList<SerializableBean> array = (ArrayList<SerializableBean>) o;
						output.writeInt(array.size());
						for (int j = 0; j < array.size(); j++) {
							if (array.get(j) == null)
								saveBean(output, new SerializableBean());
							else {
								saveBean(output, (SerializableBean) array.get(j));
							}
						}

					}
				} else {
					System.err.println("遇到未知类型：");// DEBUG
					System.out.println("class=" + getClass());
					System.out.println("field=" + field);
					System.out.println("property=" + o);
				}
			}
			// The delta ends with the same marker as write, so read handles full and delta streams
			// the same way.
			output.writeUTF("Z");
			output.writeByte(TYPE_END);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares two values of the same field by content. o2 must be of the same kind as o1, because
	 * each branch casts it to o1's type. Beans are compared through their byte images, arrays and
	 * lists element by element, and anything else through o1.equals.
	 */
	public static boolean serializableBeanEquals(Object o1, Object o2) {
		if (o1 instanceof SerializableBean) {
			SerializableBean b1 = (SerializableBean) o1;
			SerializableBean b2 = (SerializableBean) o2;
			// Two beans are equal when their getData images match byte for byte, which also covers
			// nested beans and lists. Images of different lengths are unequal without a byte scan.
			byte[] be1 = b1.getData();
			byte[] be2 = b2.getData();
			if (be1.length != be2.length)
				return false;
			for (int i = 0; i < be1.length; i++) {
				if (be1[i] != be2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof boolean[]) {
			boolean[] b1 = (boolean[]) o1;
			boolean[] b2 = (boolean[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof byte[]) {
			byte[] b1 = (byte[]) o1;
			byte[] b2 = (byte[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof short[]) {
			short[] b1 = (short[]) o1;
			short[] b2 = (short[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof int[]) {
			int[] b1 = (int[]) o1;
			int[] b2 = (int[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof float[]) {
			float[] b1 = (float[]) o1;
			float[] b2 = (float[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				// Floats are compared with !=, so NaN never equals itself and a field holding NaN
				// counts as changed on every delta, while 0.0f and -0.0f count as equal. The
				// double branch behaves the same way.
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof long[]) {
			long[] b1 = (long[]) o1;
			long[] b2 = (long[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof double[]) {
			double[] b1 = (double[]) o1;
			double[] b2 = (double[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		} else if (o1 instanceof String[]) {
			String[] b1 = (String[]) o1;
			String[] b2 = (String[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				// Elements are compared through b1's element equals, so every element of b1 must
				// be non-null.
				if (!b1[i].equals(b2[i]))
					return false;
			}
			return true;
		} else if (o1 instanceof AntiCrackNumF[]) {
			AntiCrackNumF[] b1 = (AntiCrackNumF[]) o1;
			AntiCrackNumF[] b2 = (AntiCrackNumF[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				// Wrapper elements are compared by getValue, not by identity.
				if (b1[i].getValue() != b2[i].getValue())
					return false;
			}
			return true;
		} else if (o1 instanceof AntiCrackNum[]) {
			AntiCrackNum[] b1 = (AntiCrackNum[]) o1;
			AntiCrackNum[] b2 = (AntiCrackNum[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i].getValue() != b2[i].getValue())
					return false;
			}
			return true;
		} else if (o1 instanceof AntiCrackNumL[]) {
			AntiCrackNumL[] b1 = (AntiCrackNumL[]) o1;
			AntiCrackNumL[] b2 = (AntiCrackNumL[]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i].getValue() != b2[i].getValue())
					return false;
			}
			return true;
		} else if (o1 instanceof boolean[][]) {
			boolean[][] b1 = (boolean[][]) o1;
			boolean[][] b2 = (boolean[][]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				// Rows are compared by length first, so jagged arrays with different row sizes are
				// unequal before any element is checked.
				if (b1[i].length != b2[i].length)
					return false;
				for (int j = 0; j < b1[i].length; j++)
					if (b1[i][j] != b2[i][j])
						return false;
			}
			return true;
		} else if (o1 instanceof int[][]) {
			int[][] b1 = (int[][]) o1;
			int[][] b2 = (int[][]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i].length != b2[i].length)
					return false;
				for (int j = 0; j < b1[i].length; j++)
					if (b1[i][j] != b2[i][j])
						return false;
			}
			return true;
		} else if (o1 instanceof String[][]) {
			String[][] b1 = (String[][]) o1;
			String[][] b2 = (String[][]) o2;

			if (b1.length != b2.length)
				return false;
			for (int i = 0; i < b1.length; i++) {
				if (b1[i].length != b2[i].length)
					return false;
				for (int j = 0; j < b1[i].length; j++)
					if (!b1[i][j].equals(b2[i][j]))
						return false;
			}
			return true;
		} else if (o1 instanceof ArrayList) {
			ArrayList b1 = (ArrayList) o1;
			ArrayList b2 = (ArrayList) o2;
			// Lists of different size differ, and two empty lists are equal without any look at
			// the element type.
			if (b1.size() != b2.size())
				return false;
			if (b1.size() == 0)
				return true;
			// The first element decides how the whole list is compared: bean elements recurse
			// through this method, and other elements use equals.
			if (b1.get(0) instanceof SerializableBean) {
				for (int i = 0; i < b1.size(); i++) {
					if (!serializableBeanEquals(b1.get(i), b2.get(i)))
						return false;
				}
				return true;
			} else {
				for (int i = 0; i < b1.size(); i++) {
					if (!b1.get(i).equals(b2.get(i)))
						return false;
				}
				return true;
			}
		}
		// Boxed primitives, strings and single wrappers end here and rely on their own equals.
		return o1.equals(o2);
	}

	/**
	 * save bean to stream
	 * 
	 * @param output
	 * @param bean
	 * @throws IOException
	 */
	private void saveBean(DataOutputStream output, SerializableBean bean) throws IOException {
		// Writes the bean into a separate buffer first so its byte length is known. The length
		// goes out before the bytes, so a reader with no target bean can skip the nested record
		// whole.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// bean.write catches its own exceptions, so a failing nested bean still yields the bytes
		// it wrote before the failure, and the prefix records that count.
		bean.write(dos);
		// DataOutputStream passes writes straight to the byte array stream without buffering, so
		// toByteArray already holds every byte before dos is closed.
		byte[] data = baos.toByteArray();
		output.writeInt(data.length);
		output.write(data);
		dos.close();
	}

	/**
	 * save the changed data of bean to stream
	 * 
	 * @param output
	 * @param bean
	 * @param b
	 * @throws IOException
	 */
	private void saveBean2(DataOutputStream output, SerializableBean bean, SerializableBean b) throws IOException {
		// Uses the same length-prefixed framing as saveBean, but the body is bean's delta against
		// b rather than its full image.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		bean.writeChangedData(dos, b);
		byte[] data = baos.toByteArray();
		output.writeInt(data.length);
		output.write(data);
		dos.close();
	}

	/**
	 * Applies a record stream onto this object: each record names a field and its decoded value
	 * replaces that field, except that nested beans are filled in place and lists are appended to.
	 * Fields the stream does not name keep their values, which is what lets a delta from
	 * writeChangedData be applied onto an earlier copy.
	 */
	public void read(DataInputStream input) {
		try {
			Class<?> clazz = getClass();
			Field[] fields = clazz.getFields();
			// The loop ends at this bean's end marker, or when the stream reports no bytes
			// available. For a nested bean, the return at the marker hands the stream back to the
			// outer loop positioned at the parent's next record.
			while (input.available() > 0) {
				String fname = input.readUTF();
				byte type = input.readByte();
				// A name with no matching public field gives null. Its payload is still read and
				// then dropped, so streams carrying extra fields can be read past.
				Field field = getField(fields, fname);

				// The current value supplies the instance for nested beans, lists and bean
				// arrays.
				Object old = (field == null ? null : field.get(this));

				// prop stays null in the branches that only skip their payload, and that null is
				// what gets assigned below when the field exists.
				Object prop = null;
				if (type == TYPE_LONG) {
					prop = input.readLong();
				} else if (type == TYPE_DOUBLE) {
					prop = input.readDouble();
				} else if (type == TYPE_BOOLEAN) {
					prop = input.readBoolean();
				} else if (type == TYPE_FLOAT) {
					prop = input.readFloat();
				} else if (type == TYPE_INT) {
					prop = input.readInt();
				} else if (type == TYPE_BYTE) {
					prop = input.readByte();
				} else if (type == TYPE_STRING) {
					prop = input.readUTF();
				} else if (type == TYPE_BYTE_ARRAY) {
					// readLength checks the count before the array is allocated; then a single
					// read call fills it.
					byte[] array = new byte[readLength(input)];
					prop = array;
					input.read(array);
				} else if (type == TYPE_SHORT_ARRAY) {
					short[] array = new short[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readShort();
					}
				} else if (type == TYPE_BOOL_ARRAY) {
					boolean[] array = new boolean[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readBoolean();
					}
				} else if (type == TYPE_INT_ARRAY) {
					int[] array = new int[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readInt();
					}
				} else if (type == TYPE_FLOAT_ARRAY) {
					float[] array = new float[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readFloat();
					}
				} else if (type == TYPE_LONG_ARRAY) {
					long[] array = new long[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readLong();
					}
				} else if (type == TYPE_DOUBLE_ARRAY) {
					double[] array = new double[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readDouble();
					}
				} else if (type == TYPE_STRING_ARRAY) {
					String[] array = new String[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = input.readUTF();
					}
				} else if (type == TYPE_ANTI_CRACK_NUMF_ARRAY) {
					AntiCrackNumF[] array = new AntiCrackNumF[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new AntiCrackNumF(input.readFloat());
					}
				} else if (type == TYPE_ANTI_CRACK_NUM_ARRAY) {
					AntiCrackNum[] array = new AntiCrackNum[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new AntiCrackNum(input.readInt());
					}
				} else if (type == TYPE_ANTI_CRACK_NUML_ARRAY) {
					AntiCrackNumL[] array = new AntiCrackNumL[readLength(input)];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new AntiCrackNumL(input.readLong());
					}
				} else if (type == TYPE_BOOL_ARRAY_D2) {
					// The outer count sizes the row array, and each row then reads its own count
					// through readLength.
					boolean[][] array = new boolean[readLength(input)][];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new boolean[readLength(input)];
						for (int k = 0; k < array[j].length; k++) {
							array[j][k] = input.readBoolean();
						}
					}
				} else if (type == TYPE_INT_ARRAY_D2) {
					int[][] array = new int[readLength(input)][];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new int[readLength(input)];
						for (int k = 0; k < array[j].length; k++) {
							array[j][k] = input.readInt();
						}
					}
				} else if (type == TYPE_STRING_ARRAY_D2) {
					String[][] array = new String[readLength(input)][];
					prop = array;
					for (int j = 0; j < array.length; j++) {
						array[j] = new String[readLength(input)];
						for (int k = 0; k < array[j].length; k++) {
							array[j][k] = input.readUTF();
						}
					}
				} else if (type == TYPE_ANTI_CRACK_NUM) {
					prop = new AntiCrackNum(input.readInt());
				} else if (type == TYPE_ANTI_CRACK_NUMF) {
					prop = new AntiCrackNumF(input.readFloat());
				} else if (type == TYPE_ANTI_CRACK_NUML) {
					prop = new AntiCrackNumL(input.readLong());
				} else if (type == TYPE_BEAN) {
					// With no bean in the field there is no instance to read into, so the nested
					// record is skipped whole using its length prefix, and the field stays null.
					if (old == null) {
						int len = readLength(input);
						byte[] data = new byte[len];
						input.readFully(data);
					} else {
						// skip the length prefix, the nested bean reads itself
						input.readInt();
						// The record is read into the existing bean, so fields it does not name
						// keep their current values.
						SerializableBean bean = (SerializableBean) old;
						prop = bean;
						// Reads into the existing bean until its end marker, which leaves the
						// stream at the parent's next record.
						bean.read(input);
					}
				} else if (type == TYPE_SHORT) {
					prop = input.readShort();
				} else if (type == TYPE_BEAN_ARRAY) {
					// The count from the stream is used to index the existing array, so the target
					// array must already have at least that many slots.
					int len = readLength(input);
					if (old == null) {
						for (int j = 0; j < len; j++) {
							byte[] data = new byte[readLength(input)];
							input.readFully(data);
						}
					} else {
						Object[] objArray = (Object[]) old;
						prop = objArray;
						for (int j = 0; j < len; j++) {
							// A null slot has no class to instantiate, so its record is skipped by
							// length and the slot stays null.
							if (objArray[j] == null) {
								byte[] data = new byte[readLength(input)];
								input.readFully(data);
							} else {
								input.readInt();
								// Each non-null slot is replaced by a new instance of that slot's
								// runtime class, built through its no-argument constructor and
								// filled from the stream. Values held by the old element therefore
								// do not carry over, unlike a single nested bean, which is read in
								// place.
								SerializableBean bean = (SerializableBean) (objArray[j].getClass().newInstance());
								bean.read(input);
								objArray[j] = bean;
							}
						}
					}
				} else if (type == TYPE_BEAN_ARRAYLIST || type == TYPE_INT_ARRAYLIST || type == TYPE_LONG_ARRAYLIST || type == TYPE_STRING_ARRAYLIST
						|| type == TYPE_SHORT_ARRAYLIST || type == TYPE_BYTE_ARRYALIST || type == TYPE_BOOL_ARRAYLIST || type == TYPE_DOUBLE_ARRAYLIST
						|| type == TYPE_FLOAT_ARRAYLIST || type == TYPE_ANTI_CRACK_NUM_ARRAYLIST || type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST || type == TYPE_ANTI_CRACK_NUML_ARRAYLIST) {
					// When the field is null, each element is read and dropped according to the
					// stream's code, bean elements by their length prefix, so the stream stays
					// aligned for the next record.
					if (old == null) {
						int len = readLength(input);
						for (int j = 0; j < len; j++) {
							if (type == TYPE_INT_ARRAYLIST) {
								input.readInt();
							} else if (type == TYPE_LONG_ARRAYLIST) {
								input.readLong();
							} else if (type == TYPE_STRING_ARRAYLIST) {
								input.readUTF();
							} else if (type == TYPE_SHORT_ARRAYLIST) {
								input.readShort();
							} else if (type == TYPE_BYTE_ARRYALIST) {
								input.readByte();
							} else if (type == TYPE_BOOL_ARRAYLIST) {
								input.readBoolean();
							} else if (type == TYPE_DOUBLE_ARRAYLIST) {
								input.readDouble();
							} else if (type == TYPE_FLOAT_ARRAYLIST) {
								input.readFloat();
							} else if (type == TYPE_ANTI_CRACK_NUM_ARRAYLIST) {
								input.readInt();
							} else if (type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST) {
								input.readFloat();
							} else if (type == TYPE_ANTI_CRACK_NUML_ARRAYLIST) {
								input.readLong();
							} else if (type == TYPE_BEAN_ARRAYLIST) {
								byte[] data = new byte[readLength(input)];
								input.readFully(data);
							}
						}

					} else if (old instanceof ArrayList) {
						ParameterizedType parame = (ParameterizedType) field.getGenericType();
						// The element kind is taken from the field's declared type argument, and
						// it decides how elements are decoded. For example, "class
						// java.lang.Integer".substring(6) gives "java.lang.Integer". The class is
						// loaded for every list, but only the bean case constructs from it.
						String genericType = parame.getActualTypeArguments()[0].toString();
						// strip the "class " prefix of the type name
						Class<?> c = Class.forName(parame.getActualTypeArguments()[0].toString().substring(6));
						ArrayList<Object> array = null;
						byte type2 = 0;
						// Every branch reuses the list already in the field, and nothing here
						// clears it, so decoded elements are appended after the ones it holds:
						// reading three ints into a list of two leaves five.
						if (genericType.equals(Integer.class.toString())) {
							type2 = TYPE_INT_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Long.class.toString())) {
							type2 = TYPE_LONG_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(String.class.toString())) {
							type2 = TYPE_STRING_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Short.class.toString())) {
							type2 = TYPE_SHORT_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Byte.class.toString())) {
							type2 = TYPE_BYTE_ARRYALIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Boolean.class.toString())) {
							type2 = TYPE_BOOL_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Double.class.toString())) {
							type2 = TYPE_DOUBLE_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(Float.class.toString())) {
							type2 = TYPE_FLOAT_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(AntiCrackNum.class.toString())) {
							type2 = TYPE_ANTI_CRACK_NUM_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(AntiCrackNumF.class.toString())) {
							type2 = TYPE_ANTI_CRACK_NUMF_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else if (genericType.equals(AntiCrackNumL.class.toString())) {
							type2 = TYPE_ANTI_CRACK_NUML_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						} else {
							type2 = TYPE_BEAN_ARRAYLIST;
							array = (ArrayList<Object>) old;
							prop = array;
						}
						// Reads one element per counted entry, decoded by the kind chosen above.
						int len = readLength(input);
						for (int j = 0; j < len; j++) {
							if (type2 == TYPE_INT_ARRAYLIST) {
								array.add(Integer.valueOf(input.readInt()));
							} else if (type2 == TYPE_LONG_ARRAYLIST) {
								array.add(Long.valueOf(input.readLong()));
							} else if (type2 == TYPE_STRING_ARRAYLIST) {
								array.add(input.readUTF());
							} else if (type2 == TYPE_SHORT_ARRAYLIST) {
								array.add(Short.valueOf(input.readShort()));
							} else if (type2 == TYPE_BYTE_ARRYALIST) {
								array.add(Byte.valueOf(input.readByte()));
							} else if (type2 == TYPE_BOOL_ARRAYLIST) {
								array.add(Boolean.valueOf(input.readBoolean()));
							} else if (type2 == TYPE_DOUBLE_ARRAYLIST) {
								array.add(Double.valueOf(input.readDouble()));
							} else if (type2 == TYPE_FLOAT_ARRAYLIST) {
								array.add(Float.valueOf(input.readFloat()));
							} else if (type == TYPE_ANTI_CRACK_NUM_ARRAYLIST) {
								array.add(new AntiCrackNum(input.readInt()));
							} else if (type == TYPE_ANTI_CRACK_NUMF_ARRAYLIST) {
								array.add(new AntiCrackNumF(input.readFloat()));
							} else if (type == TYPE_ANTI_CRACK_NUML_ARRAYLIST) {
								array.add(new AntiCrackNumL(input.readLong()));
							} else if (type2 == TYPE_BEAN_ARRAYLIST) {
								// Skips the element's length prefix and reads the element into a
								// new instance of the declared element class. A null element,
								// written as the empty bean image, comes back as a freshly
								// constructed element.
								input.readInt();
								SerializableBean bean = (SerializableBean) c.newInstance();
								bean.read(input);
								array.add(bean);
							}
						}
					}
				} else if (type == TYPE_END) {
					return;
				}

				// Runs for every record with a matching field, including those whose branch left
				// prop null. A value of the wrong type for the field makes set throw.
				if (field != null)
					field.set(this, prop);
			}
		} catch (Exception e) {
			// Any exception stops the read and is printed rather than thrown, so the caller gets
			// no signal, and the object keeps the fields assigned before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Reads an int count or byte length and rejects it when it is negative or larger than the
	 * bytes input reports available, so a corrupt value fails before a large array is allocated.
	 * Every element takes at least one byte, so a genuine count passes whenever available()
	 * reports all remaining bytes. A boolean array with count 5 and only 3 bytes left throws, and
	 * read's catch stops the read.
	 */
	private static int readLength(DataInputStream input) throws IOException {
		int len = input.readInt();
		if (len < 0 || len > input.available())
			throw new IOException("invalid length: " + len);
		return len;
	}

	/**
	 * Searches the public fields linearly by exact name and returns the first match. null means
	 * the record belongs to no field of this class.
	 */
	private static Field getField(Field[] fields, String name) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(name))
				return fields[i];
		}
		return null;
	}
}
