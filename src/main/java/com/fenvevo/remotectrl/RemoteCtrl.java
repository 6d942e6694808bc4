/*
 * Client for a remote service-control agent. Each TCP method opens a fresh socket to the
 * configured agent port and writes a one-byte command letter. It then writes any fields the
 * command needs: null-terminated strings (passwords go as the string MD5.getMD5ofStr returns) or a
 * big-endian int. It reads a one-byte reply flag and maps it to a RET_ code, or for queries
 * returns an int that follows the flag. queryAvailableService instead finds agents by UDP
 * multicast, sending one byte and gathering replies for about two seconds. Every TCP method
 * releases its streams and socket in a finally block, and the class keeps no state beyond
 * constants read from AgentConfig at class load.
 */
package com.fenvevo.remotectrl;

import com.fenvevo.util.common.AgentConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.util.Vector;

public class RemoteCtrl {

    /**
     * Service status values, which queryServiceStatus can pass through unchanged from the agent's
     * reply int; no shown method compares against them.
     */
    public static final int SM_SERVICE_START_PENDING = 0x01 ;

    public static final int SM_SERVICE_RUNNING = 0x02 ;

    public static final int SM_SERVICE_STOP_PENDING = 0x03 ;

    public static final int SM_SERVICE_STOPPED = 0x04 ;

    public static final int SM_SERVICE_PAUSE_PENDING = 0x05 ;

    public static final int SM_SERVICE_PAUSED = 0x06 ;

    public static final int SM_SERVICE_CONTINUE_PENDING = 0x07 ;

    public static final int SM_CURRSTATUS_QUERY_REJECTED = 0x08 ;

    public static final int SM_SERVICE_UNDEFINE_STATUS = 0x09 ;

    /**
     * Start-type values: setServiceStartType accepts only AUTO and MANUAL, and
     * queryServiceStartType may return any agent int unchanged. These numbers overlap the status
     * codes above (0x01 is both AUTO_START and START_PENDING), so the caller must know which query
     * produced a value.
     */
    public static final int SM_SERVICE_AUTO_START = 0x01 ;

    public static final int SM_SERVICE_MANUAL_START = 0x02 ;

    public static final int SM_AUTOSTATUS_QUERY_REJECTED = 0x03 ;

    public static final int SM_UNDEFINE_STARTTYPE = 0x04 ;

    /**
     * All error codes are negative in two's complement (0xFFFFFFFF is -1 down to 0xFFFFFFFA at
     * -6), so they never collide with the positive status and start-type values a query can
     * return.
     */
    public static final int RET_SUCCESS = 0x00 ;

    public static final int RET_NETWORK_ERROR = 0xFFFFFFFF ;

    public static final int RET_AUTHENTICATION_ERROR = 0xFFFFFFFE ;

    public static final int RET_OPERATION_ERROR = 0xFFFFFFFD ;

    public static final int RET_INVALIDARG_ERROR = 0xFFFFFFFC ;

    public static final int RET_UNKONWN_ERROR = 0xFFFFFFFB ;

    public static final int RET_WRONG_DBNAME_ERROR = 0xFFFFFFFA ;

    /**
     * Read once at class initialization and shared by every TCP method.
     */
    private final static int REMOTECTRL_PORT = AgentConfig.getAgMainPort() ;

    /**
     * Every TCP reply starts with exactly this many flag bytes before any payload.
     */
    private final static int FLAG_LEN = 1 ;

    /**
     * Reply flag letters. A method that lacks a branch for a letter maps it to
     * RET_OPERATION_ERROR, so queries receiving 'A' report an operation error, not an
     * authentication error.
     */
    private final static byte FLAG_SUCCESS = 'T' ;

    private final static byte FLAG_AUTHENTICATION_FAIL = 'A' ;

    private final static byte FLAG_GENERAL_FAIL = 'F' ;

    private final static byte FLAG_WRONG_DBNAME  = 'W' ;

    /**
     * Command letters, each sent as the first byte of a request. SET_STARTYPTE_CMD and
     * MULTICAST_CMD share the letter "P" but travel over TCP and UDP respectively.
     */
    private final static byte[] START_CMD = "S".getBytes() ;

    private final static byte[] STOP_CMD = "H".getBytes() ;

    private final static byte[] QUERY_CMD = "Q".getBytes() ;

    private final static byte[] SET_STARTYPTE_CMD = "P".getBytes() ;

    private final static byte[] ASK_STARTTYPE_CMD = "A".getBytes() ;

    private final static byte[] CHANGE_PASSWD_CMD = "C".getBytes() ;

    private final static byte[] DEFAULT_DB_CMD = "O".getBytes() ;
    /**
     * Group address and port for the discovery datagram in queryAvailableService, also read once
     * at class load.
     */
    private final static int  MULTICAST_PORT = AgentConfig.getIPMulticastPort() ;
    private final static String MULTICAST_IP = AgentConfig.getIPMulticastAddress() ;

    private final static byte[] MULTICAST_CMD = "P".getBytes() ;

    private static final boolean ISDEBUG = false;

    /**
     * Request layout is 'S', password digest + NUL, serviceName + NUL, after which the agent
     * answers with one flag byte.
     */
    public static int startService(String host, String serviceName, String dbFileName, String password) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            // Unknown hosts and refused connections throw IOException subclasses here, so they
            // surface as RET_NETWORK_ERROR.
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            MD5 md5 = new MD5() ;

            out.write(START_CMD) ;
            // The trailing NUL ends each string field for the agent, since no lengths are sent.
            out.write((md5.getMD5ofStr(password) + "\0").getBytes()) ;
            out.write((serviceName + "\0").getBytes()) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            // If the stream ends before a byte arrives, read returns -1 and retByte[0] stays 0.
            // That matches no flag, so the result is RET_OPERATION_ERROR rather than a network
            // error.
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return RET_SUCCESS ;
            } else if (retByte[0] == FLAG_AUTHENTICATION_FAIL) {
                return RET_AUTHENTICATION_ERROR ;
            } else if(retByte[0] == FLAG_WRONG_DBNAME){
            	return RET_WRONG_DBNAME_ERROR ;
            }else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            // Close errors are swallowed so the value already returned from try or catch stands.
            // Closing a socket stream also closes the socket, which is why the socket is checked
            // with isClosed first.
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same layout and flag mapping as startService, but with the 'H' command letter.
     */
    public static int stopService(String host, String serviceName, String dbFileName, String password) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            MD5 md5 = new MD5() ;

            out.write(STOP_CMD) ;
            out.write((md5.getMD5ofStr(password) + "\0").getBytes()) ;
            out.write((serviceName + "\0").getBytes()) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return RET_SUCCESS ;
            } else if (retByte[0] == FLAG_AUTHENTICATION_FAIL) {
                return RET_AUTHENTICATION_ERROR ;
            } else if(retByte[0] == FLAG_WRONG_DBNAME){
            	return RET_WRONG_DBNAME_ERROR ;
            }else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Sends 'Q' and serviceName + NUL with no password. On 'T' it returns the next four bytes as a
     * big-endian status int; fewer than four bytes makes readInt throw EOFException, giving
     * RET_NETWORK_ERROR.
     */
    public static int queryServiceStatus(String host, String serviceName, String dbFileName) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            out.write(QUERY_CMD) ;
            out.write((serviceName + "\0").getBytes()) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return in.readInt() ;
            } else if(retByte[0] == FLAG_WRONG_DBNAME){
            	return RET_WRONG_DBNAME_ERROR;
            }
            else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The request is the single 'A' byte. On success it returns the agent's int, for example 1 for
     * auto start, as read.
     */
    public static int queryServiceStartType(String host) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            out.write(ASK_STARTTYPE_CMD) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return in.readInt() ;
            } else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Argument check happens before any connection. For example, startType 3 returns
     * RET_INVALIDARG_ERROR (-4) without touching the network.
     */
    public static int setServiceStartType(String host, int startType, String password) {
        if ((startType != SM_SERVICE_AUTO_START) && (startType != SM_SERVICE_MANUAL_START)) {
            return RET_INVALIDARG_ERROR ;
        }

        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            MD5 md5 = new MD5() ;

            out.write(SET_STARTYPTE_CMD) ;
            out.write((md5.getMD5ofStr(password) + "\0").getBytes()) ;
            // writeInt sends four big-endian bytes, so manual start (2) goes out as 00 00 00 02.
            out.writeInt(startType) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return RET_SUCCESS ;
            } else if (retByte[0] == FLAG_AUTHENTICATION_FAIL) {
                return RET_AUTHENTICATION_ERROR ;
            } else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Both passwords are sent as digests; the agent checks the old one and answers 'A' if it does
     * not match.
     */
    public static int changeRemoteCtrlPasswd(String host, String oldPassword, String newPassword) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            MD5 md5 = new MD5() ;

            out.write(CHANGE_PASSWD_CMD) ;
            out.write((md5.getMD5ofStr(oldPassword) + "\0").getBytes()) ;
            out.write((md5.getMD5ofStr(newPassword) + "\0").getBytes()) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                return RET_SUCCESS ;
            } else if (retByte[0] == FLAG_AUTHENTICATION_FAIL) {
                return RET_AUTHENTICATION_ERROR ;
            } else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns a Vector that is never null: any failure in address lookup, socket creation or send
     * leaves it empty or partly filled.
     */
    public static Vector queryAvailableService() {
        Vector allAvailableService = new Vector() ;

        try {
            InetAddress address = InetAddress.getByName(MULTICAST_IP) ;
            DatagramPacket packet = new DatagramPacket(MULTICAST_CMD, MULTICAST_CMD.length, address, MULTICAST_PORT) ;
            MulticastSocket socket = new MulticastSocket() ;
            socket.send(packet) ;
            // Set after sending so each receive waits at most 200 ms. The timeout exception is
            // caught below, letting the loop recheck its deadline instead of blocking
            // indefinitely.
            socket.setSoTimeout(200) ;

            // Replies longer than 128 bytes are cut to the buffer size.
            byte replyBuf[] = new byte[128] ;
            DatagramPacket receivePacket = new DatagramPacket(replyBuf, replyBuf.length) ;

            // collect replies for about two seconds
            long current = System.currentTimeMillis() ;
            while (true) {
                try {
                    socket.receive(receivePacket) ;
                    if (replyBuf[0] == FLAG_SUCCESS) {
                        // Keeps bytes from index 1 up to, but not including, the last received
                        // byte. For example, a 10-byte reply yields an 8-character name. A 1-byte
                        // reply gives length -1, which makes the String constructor throw; that is
                        // caught below and the reply skipped.
                        allAvailableService.add(new String(replyBuf, 1, receivePacket.getLength() - 2)) ;
                    }
                } catch (Exception e) {
                }

                // Checked after every reply or timeout, so the total wait is about two seconds
                // plus up to one 200 ms timeout.
                if ((System.currentTimeMillis() - current) > 2000) {
                    break ;
                }
            }
            socket.close() ;
        } catch (Exception e) {
        }

        return allAvailableService ;
    }

    /**
     * Sends 'O' alone. On success it reads up to 256 bytes in a single read and prints them to
     * standard error minus the final byte, returning only the status code.
     */
    private static int queryDefaultDB(String host) {
        Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;

        try {
            socket = new Socket(host, REMOTECTRL_PORT) ;
            out = new DataOutputStream(socket.getOutputStream()) ;
            in = new DataInputStream(socket.getInputStream()) ;

            out.write(DEFAULT_DB_CMD) ;

            byte[] retByte = new byte[FLAG_LEN] ;
            in.read(retByte, 0, FLAG_LEN) ;

            if (retByte[0] == FLAG_SUCCESS) {
                byte []userNameOrPsw = new byte[256] ;
                int len = in.read(userNameOrPsw) ;
                String ret = new String(userNameOrPsw, 0, len - 1) ;
                System.err.println(ret) ;
                return RET_SUCCESS ;
            } else {
                return RET_OPERATION_ERROR ;
            }
        } catch (IOException e) {
            return RET_NETWORK_ERROR ;
        } finally {
            if (in != null) {
                try {
                    in.close() ;
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close() ;
                } catch (IOException e) {
                }
            }
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close() ;
                } catch (IOException e) {
                }
            }
        }
    }

}
