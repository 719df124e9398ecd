// Stand-in for net.querz.nbt.io.NamedTag (the NBT library NBTManager imports, not served here): the root tag of a file.
package net.querz.nbt.io;

import net.querz.nbt.tag.CompoundTag;

public class NamedTag {

	private final CompoundTag tag;

	public NamedTag(CompoundTag tag) {
		this.tag = tag;
	}

	public CompoundTag getTag() {
		return tag;
	}
}
