/*
 * Forces a NullPointerException by writing into a null array and sends it to the local crash
 * reporter.
 */
package fr.evnera.utils;

public class SocketCrashTester {
	
	public static void main(String[] args) throws Exception {
		String[] test = null;
		try {
			test[1] = "";
		}catch(NullPointerException e) {
			SocketCrashSender.Send(e, "localhost", 45181,
					new SocketCrashSender.FrameData("Evnera Crash Reporter"));
		}
	}
}
