// Stand-in for the crash server (localhost:45181), which can't be had here:
// reads one serialized object a connection and prints it. Run: java stubs/CrashServer.java
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CrashServer {

	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(45181, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Crash server: listening on localhost:45181");
			while (true) {
				try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
					Object report = in.readObject();
					if (report instanceof Throwable) {
						((Throwable) report).printStackTrace(System.out);
					} else {
						System.out.println(report);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
