// Stand-in for net.querz.nbt.io.NBTUtil (the NBT library NBTManager imports, not served here):
// reads and writes a gzip'd NBT file through org.cloudburstmc:nbt.
package net.querz.nbt.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.querz.nbt.tag.CompoundTag;
import org.cloudburstmc.nbt.NBTInputStream;
import org.cloudburstmc.nbt.NBTOutputStream;
import org.cloudburstmc.nbt.NbtMap;
import org.cloudburstmc.nbt.NbtUtils;

public class NBTUtil {

	public static NamedTag read(File file) throws IOException {
		try (NBTInputStream in = NbtUtils.createGZIPReader(new FileInputStream(file))) {
			return new NamedTag(new CompoundTag(((NbtMap) in.readTag()).toBuilder()));
		}
	}

	public static void write(CompoundTag tag, String file) throws IOException {
		try (NBTOutputStream out = NbtUtils.createGZIPWriter(new FileOutputStream(file))) {
			out.writeTag(tag.toNbtMap());
		}
	}
}
