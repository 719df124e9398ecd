// Stand-in for net.querz.nbt.tag.CompoundTag (the NBT library NBTManager imports, not served here):
// only the members NBTManager calls, kept in an NbtMapBuilder of org.cloudburstmc:nbt.
package net.querz.nbt.tag;

import org.cloudburstmc.nbt.NbtMap;
import org.cloudburstmc.nbt.NbtMapBuilder;

public class CompoundTag {

	private final NbtMapBuilder map;

	public CompoundTag() {
		this(NbtMap.builder());
	}

	public CompoundTag(NbtMapBuilder map) {
		this.map = map;
	}

	public NbtMap toNbtMap() {
		return map.build();
	}

	public boolean containsKey(String key) {
		return map.containsKey(key);
	}

	public void putBoolean(String key, boolean value) {
		map.putBoolean(key, value);
	}

	public void putString(String key, String value) {
		map.putString(key, value);
	}

	public void putFloat(String key, float value) {
		map.putFloat(key, value);
	}

	public void putInt(String key, int value) {
		map.putInt(key, value);
	}

	public boolean getBoolean(String key) {
		return toNbtMap().getBoolean(key);
	}

	public String getString(String key) {
		return toNbtMap().getString(key);
	}

	public float getFloat(String key) {
		return toNbtMap().getFloat(key);
	}

	public int getInt(String key) {
		return toNbtMap().getInt(key);
	}

	public int[] getIntArray(String key) {
		return toNbtMap().getIntArray(key);
	}
}
