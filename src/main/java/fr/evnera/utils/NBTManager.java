/*
 * Keeps options in an NBT CompoundTag loaded from the given file. A missing file starts an empty
 * tag and writes it at once, while an unreadable file falls back to an empty tag without saving.
 * Getters return the stored value, then a registered default, then a fixed fallback. Setters only
 * change memory until save is called.
 */
package fr.evnera.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.querz.nbt.io.NBTUtil;
import net.querz.nbt.tag.CompoundTag;

public class NBTManager {
	private final String filename;
	private CompoundTag tag;
	/**
	 * Defaults live only here and are never written into the tag or the file.
	 */
	private Map<String,Object> def = new HashMap<String,Object>();
	
	public NBTManager(String filename) {
		this.filename = filename;
		File f = new File(filename);
		if(f.exists())
			try {
				tag = (CompoundTag) NBTUtil.read(f).getTag();
			} catch (IOException e) {
				CrashHandler.Push(e);
				tag = new CompoundTag();
			}
		else {
			System.err.println("NO FILE NBT DATA FOUND CREATE NEW ONE");
			tag = new CompoundTag();
			save();
		}
	}
	
	public void setOptionTag(String name, boolean value) {
		tag.putBoolean(name, value);
	}
	
	public void setDefaultOptionTag(String name, boolean value) {
		def.put(name, value);
	}
	
	public void setOptionTag(String name, String value) {
		tag.putString(name, value);
	}
	
	public void setDefaultOptionTag(String name, String value) {
		def.put(name, value);
	}
	
	public void setOptionTag(String name, float value) {
		tag.putFloat(name, value);
	}
	
	public void setDefaultOptionTag(String name, float value) {
		def.put(name, value);
	}
	
	public void setOptionTag(String name, int value) {
		tag.putInt(name, value);
	}
	
	public void setDefaultOptionTag(String name, int value) {
		def.put(name, value);
	}
	
	public void setDefaultOptionTag(String name, int[] value) {
		def.put(name, value);
	}
	
	public String getStringTag(String name) {
		if(tag.containsKey(name))
			return tag.getString(name);
		else return (String) def.getOrDefault(name, null);
	}
	
	public float getFloatTag(String name) {
		if(tag.containsKey(name))
			return tag.getFloat(name);
		else return (float) def.getOrDefault(name, 0f);
	}
	
	public boolean getBoolTag(String name) {
		if(tag.containsKey(name))
			return tag.getBoolean(name);
		else return (boolean) def.getOrDefault(name, false);
	}
	
	public int getIntTag(String name) {
		if(tag.containsKey(name))
			return tag.getInt(name);
		else return (int) def.getOrDefault(name, 0);
	}
	
	public int[] getIntArrayTag(String name) {
		if(tag.containsKey(name))
			return tag.getIntArray(name);
		else return (int[]) def.getOrDefault(name, new int[] {});
	}
	
	/**
	 * Write errors are handed to the crash handler and not thrown, so callers cannot tell a save
	 * failed.
	 */
	public void save() {
		
		try {
			NBTUtil.write(tag, filename);
		} catch (IOException e) {
			CrashHandler.Push(e);
		}
	}
}
