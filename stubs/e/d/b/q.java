// Stand-in for socket.io-client's connect task (Socket.connect's Runnable; obfuscated name e.d.b.q): opens the socket.
package e.d.b;

public final class q implements Runnable {
    private final o socket;

    public q(o socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        socket.open();
    }
}
