/*
 * Stand-in for the service agent that com.fenvevo.remotectrl.RemoteCtrl talks to (not to be had
 * here). It keeps named database services, each stopped or running, and one start type; checks
 * the MD5 of its password; answers RemoteCtrl's TCP commands on AG_MAIN_PORT and its discovery
 * datagrams on IP_MULTICASTING_PORT (ports from agent.conf through AgentConfig), on 127.0.0.1 only,
 * so discovery finds it when agent.conf sets IP_MULTICASTING_ADDRESS=127.0.0.1.
 *   java -cp <classpath> stubs.agent.ServiceAgent PASSWORD SERVICE[:DATABASE] ...
 */
package stubs.agent;

import com.fenvevo.remotectrl.RemoteCtrl;
import com.fenvevo.util.common.AgentConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceAgent {
    private final Map<String, String> databases = new LinkedHashMap<String, String>();
    private final Map<String, Integer> states = new LinkedHashMap<String, Integer>();
    private String passwordMd5;
    private int startType = RemoteCtrl.SM_SERVICE_MANUAL_START;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private Thread discovery;

    public ServiceAgent(String password, String... services) throws Exception {
        passwordMd5 = md5(password);
        for (String s : services) {
            String[] p = s.split(":", 2);
            databases.put(p[0], p.length > 1 ? p[1] : p[0]);
            states.put(p[0], RemoteCtrl.SM_SERVICE_STOPPED);
        }
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(AgentConfig.getAgMainPort(), 50, lo);
        udp = new DatagramSocket(new InetSocketAddress(lo, AgentConfig.getIPMulticastPort()));
        daemon(this::serveCommands);
        discovery = daemon(this::serveDiscovery);
    }

    public void close() throws IOException {
        tcp.close();
        udp.close();
        try {
            discovery.join(2000); // the port is free once the blocked receive has ended
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private void serveDiscovery() {
        byte[] buf = new byte[128];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if (p.getLength() < 1 || buf[0] != 'P') continue;
                for (Map.Entry<String, String> e : databases.entrySet()) {
                    byte[] r = ("T" + e.getKey() + "(127.0.0.1)[" + e.getValue() + "]\0").getBytes();
                    udp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed or a bad datagram: the loop test decides
            }
        }
    }

    private void serveCommands() {
        while (!tcp.isClosed()) {
            try (Socket s = tcp.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                answer(in.readByte(), in, out);
                out.flush();
            } catch (Exception e) {
                // closed, or the caller hung up mid-command
            }
        }
    }

    private synchronized void answer(byte cmd, DataInputStream in, DataOutputStream out) throws Exception {
        switch (cmd) {
        case 'S': case 'H': {
            boolean auth = readString(in).equalsIgnoreCase(passwordMd5);
            String name = readString(in);
            int want = cmd == 'S' ? RemoteCtrl.SM_SERVICE_RUNNING : RemoteCtrl.SM_SERVICE_STOPPED;
            if (!auth) out.write('A');
            else if (!states.containsKey(name)) out.write('W');
            else if (states.get(name) == want) out.write('F');
            else { states.put(name, want); out.write('T'); }
            break;
        }
        case 'Q': {
            Integer state = states.get(readString(in));
            if (state == null) out.write('W');
            else { out.write('T'); out.writeInt(state); }
            break;
        }
        case 'A':
            out.write('T');
            out.writeInt(startType);
            break;
        case 'P': {
            boolean auth = readString(in).equalsIgnoreCase(passwordMd5);
            int type = in.readInt();
            if (!auth) out.write('A');
            else if (type != RemoteCtrl.SM_SERVICE_AUTO_START && type != RemoteCtrl.SM_SERVICE_MANUAL_START) out.write('F');
            else { startType = type; out.write('T'); }
            break;
        }
        case 'C': {
            boolean auth = readString(in).equalsIgnoreCase(passwordMd5);
            String newMd5 = readString(in);
            if (!auth) out.write('A');
            else { passwordMd5 = newMd5; out.write('T'); }
            break;
        }
        default:
            out.write('F');
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c > 0; c = in.read()) b.write(c);
        return b.toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ServiceAgent PASSWORD SERVICE[:DATABASE] ...");
            System.exit(2);
        }
        new ServiceAgent(args[0], Arrays.copyOfRange(args, 1, args.length));
        System.out.println("agent on 127.0.0.1:" + AgentConfig.getAgMainPort() + ", discovery on udp " + AgentConfig.getIPMulticastPort());
        Thread.currentThread().join();
    }
}
