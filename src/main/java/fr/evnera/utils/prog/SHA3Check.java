package fr.evnera.utils.prog;

import fr.evnera.utils.CrashHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA3Check {

	/**
	 * Vérifier si le SHA3-256 du fichier local correspond au SHA3-256 de référence
	 * @param localFile Fichier local a check
	 * @param baseSHA3 SHA3-256 de référence
	 * @return True si il faut l'update depuis le serveur, false si aucune action nécessaire
	 */
	public static boolean checkFile(File localFile, String baseSHA3) {
		if(!localFile.exists()) { return true; }
		try {
			MessageDigest md = MessageDigest.getInstance("SHA3-256");
			InputStream fis = new FileInputStream(localFile);
			byte[] buffer = new byte[1024];
			int numRead = 0;
			do {
				numRead = fis.read(buffer);
				if (numRead > 0) {
					md.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			fis.close();
			byte[] shaBytes = md.digest();
			String localSHA3 = "";
			for (byte b : shaBytes) {
				localSHA3 += Integer.toString((b & 0xff) + 0x100, 16).substring(1);
			}
			return !localSHA3.equals(baseSHA3);
		} catch (NoSuchAlgorithmException | IOException e) {
			CrashHandler.Push(e);
		}
		return true;
	}

}
