/*
 * Stand-in for the Look camera, which cannot be had here, as the app reaches it through the PPPP
 * library (stand-in: stubs/native/PPPP_API.c, which finds it through look.p2p_host and
 * look.p2p_port). It listens on this machine, answers to its own DID only, performs the auth
 * handshake with its device password, answers the device-info request, streams H.264 video of a
 * moving test picture it encodes itself (I-frame first) and 16 kHz PCM audio while asked, takes the
 * intercom audio (IMA-ADPCM) between IOCtrl 19 and 20, and answers busy (IOCtrl 204) while the door
 * has been answered elsewhere.
 */
package com.pribeto.look.stubs.camera;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LookCamera implements Closeable {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String mDid;
    private final byte[] mPassword;
    private final ServerSocket mServer;
    private final List<Integer> mIOCtrls = new ArrayList<>();
    private final List<Session> mSessions = new ArrayList<>();
    private volatile boolean mAnsweredElsewhere;
    private volatile int mIntercomBytes;

    public LookCamera(String did, String password) throws IOException {
        mDid = did;
        mPassword = password.getBytes();
        mServer = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Session session = new Session(mServer.accept());
                    synchronized (mSessions) {
                        mSessions.add(session);
                    }
                    session.start();
                }
            } catch (IOException closed) {
                // the camera was switched off
            }
        }, "LookCamera " + did);
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return mServer.getLocalPort();
    }

    /** The IOCtrl types the app has sent so far, in order. */
    public List<Integer> ioCtrls() {
        synchronized (mIOCtrls) {
            return new ArrayList<>(mIOCtrls);
        }
    }

    /** How many bytes of intercom audio came while the intercom was on. */
    public int intercomBytes() {
        return mIntercomBytes;
    }

    public boolean isStreamingVideo() {
        return streams(true);
    }

    public boolean isStreamingAudio() {
        return streams(false);
    }

    /** While set, the camera answers a video start with busy, as when another phone answered. */
    public void setAnsweredElsewhere(boolean answered) {
        mAnsweredElsewhere = answered;
    }

    @Override
    public void close() throws IOException {
        mServer.close();
        synchronized (mSessions) {
            for (Session session : mSessions) {
                session.mSocket.close();
            }
        }
    }

    private boolean streams(boolean video) {
        synchronized (mSessions) {
            for (Session session : mSessions) {
                if ((video ? session.mVideo : session.mAudio).get() % 2 == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private byte[] aes(int mode, byte[] block, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return cipher.doFinal(block, 0, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int le16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static void putLe(byte[] b, int at, int value, int size) {
        for (int i = 0; i < size; i++) {
            b[at + i] = (byte) (value >>> (8 * i));
        }
    }

    /** One app connected through the PPPP library. */
    private final class Session extends Thread {
        final Socket mSocket;
        // odd while streaming; each start and stop counts up, so an old stream thread ends
        final AtomicInteger mVideo = new AtomicInteger();
        final AtomicInteger mAudio = new AtomicInteger();
        volatile boolean mIntercom;
        byte[] mChallenge;
        byte[] mSessionKey;
        OutputStream mOut;
        final long mStart = System.currentTimeMillis();

        Session(Socket socket) {
            super("LookCamera session");
            setDaemon(true);
            mSocket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(mSocket.getInputStream());
                mOut = mSocket.getOutputStream();
                byte[] did = new byte[in.readUnsignedByte()];
                in.readFully(did);
                boolean mine = new String(did).equals(mDid);
                mOut.write(mine ? 0 : -4);
                while (mine) {
                    int channel = in.readUnsignedByte();
                    byte[] size = new byte[4];
                    in.readFully(size);
                    byte[] packet = new byte[le16(size, 0) | le16(size, 2) << 16];
                    in.readFully(packet);
                    handle(channel, packet);
                }
            } catch (IOException gone) {
                // the app closed the session
            } finally {
                mVideo.set(0);
                mAudio.set(0);
                try {
                    mSocket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void handle(int channel, byte[] packet) throws IOException {
            int sio = packet[3];
            if (sio == 6) {
                mChallenge = new byte[16];
                RANDOM.nextBytes(mChallenge);
                sendAuth(1, mChallenge);
            } else if (sio == 1 && le16(packet, 4) == 2 && mChallenge != null) {
                if (Arrays.equals(Arrays.copyOfRange(packet, 20, 36), aes(Cipher.ENCRYPT_MODE, mChallenge, mPassword))) {
                    mSessionKey = new byte[16];
                    RANDOM.nextBytes(mSessionKey);
                    sendAuth(3, aes(Cipher.ENCRYPT_MODE, mSessionKey, mPassword));
                } else {
                    sendAuth(4, new byte[16]);
                }
            } else if (mSessionKey != null && packet.length >= 20) {
                byte[] head = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(packet, 4, 20), mSessionKey);
                if (channel == 0 && sio == 4) {
                    handleIOCtrl(le16(head, 0));
                } else if (channel == 1 && sio == 3 && le16(head, 0) == 0x500 && mIntercom) {
                    mIntercomBytes += packet.length - 20;
                }
            }
        }

        private void handleIOCtrl(int type) throws IOException {
            synchronized (mIOCtrls) {
                mIOCtrls.add(type);
            }
            switch (type) {
                case 1:
                    if (mAnsweredElsewhere) {
                        sendIOCtrl(204, new byte[0]);
                    } else if (mVideo.get() % 2 == 0) {
                        stream(mVideo.incrementAndGet(), true);
                    }
                    break;
                case 2:
                    if (mVideo.get() % 2 == 1) {
                        mVideo.incrementAndGet();
                    }
                    break;
                case 3:
                    if (mAudio.get() % 2 == 0) {
                        stream(mAudio.incrementAndGet(), false);
                    }
                    break;
                case 4:
                    if (mAudio.get() % 2 == 1) {
                        mAudio.incrementAndGet();
                    }
                    break;
                case 5:
                    sendIOCtrl(6, deviceInfo());
                    break;
                case 19:
                case 20:
                    mIntercom = type == 19;
                    break;
                default:
                    break;
            }
        }

        /**
         * The device info is fixed here: each request gets the same firmware and MCU strings,
         * mains power and 10 frames a second, whereas a real camera reports its own firmware and
         * power state.
         */
        private byte[] deviceInfo() {
            byte[] info = new byte[216];
            System.arraycopy("LOOK".getBytes(), 0, info, 0, 4);
            info[32] = 1; // powered, not on battery
            System.arraycopy("0100".getBytes(), 0, info, 68, 4); // firmware
            System.arraycopy("0100".getBytes(), 0, info, 92, 4); // MCU
            putLe(info, 154, WIDTH, 2);
            putLe(info, 156, HEIGHT, 2);
            info[162] = 10; // frames a second
            return info;
        }

        /** Streams video (10 frames a second) or audio (20 ms blocks) while the count stays run. */
        private void stream(final int run, final boolean video) {
            Thread thread = new Thread(() -> {
                H264Encoder encoder = H264Encoder.createH264Encoder();
                Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
                ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
                byte[] pcm = new byte[640];
                try {
                    for (int i = 0; (video ? mVideo : mAudio).get() == run; i++) {
                        if (video) {
                            draw(picture, i);
                            buffer.clear();
                            VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, buffer);
                            ByteBuffer data = frame.getData();
                            byte[] bytes = new byte[data.remaining()];
                            data.get(bytes);
                            sendFrame(2, 3, frame.isKeyFrame() ? 0 : 1, bytes);
                            Thread.sleep(100);
                        } else {
                            for (int s = 0; s < 320; s++) { // a 500 Hz tone
                                putLe(pcm, 2 * s, (int) (8000 * Math.sin(2 * Math.PI * 500 * (i * 320 + s) / 16000)), 2);
                            }
                            sendFrame(3, 0x4FF, 0, pcm);
                            Thread.sleep(20);
                        }
                    }
                } catch (IOException | InterruptedException ended) {
                    // the session is over
                }
            }, video ? "LookCamera video" : "LookCamera audio");
            thread.setDaemon(true);
            thread.start();
        }

        /** A light square moving over a dark picture. */
        private void draw(Picture picture, int frame) {
            byte[] luma = picture.getPlaneData(0);
            Arrays.fill(luma, (byte) -80);
            int left = (frame * 8) % (WIDTH - 64);
            for (int y = 88; y < 152; y++) {
                Arrays.fill(luma, y * WIDTH + left, y * WIDTH + left + 64, (byte) 100);
            }
        }

        private void sendAuth(int type, byte[] block) throws IOException {
            byte[] body = new byte[32];
            body[0] = (byte) type;
            body[2] = 16;
            System.arraycopy(block, 0, body, 16, 16);
            send(0, 1, body);
        }

        private void sendIOCtrl(int type, byte[] payload) throws IOException {
            byte[] head = new byte[16];
            putLe(head, 0, type, 2);
            putLe(head, 2, payload.length, 2);
            head[4] = (byte) RANDOM.nextInt();
            send(0, 4, body(head, payload));
        }

        private void sendFrame(int sio, int codec, int flag, byte[] data) throws IOException {
            byte[] head = new byte[16];
            putLe(head, 0, codec, 2);
            head[2] = 1; // one viewer online, not recording
            head[3] = (byte) flag;
            head[4] = (byte) RANDOM.nextInt();
            putLe(head, 8, data.length, 4);
            putLe(head, 12, (int) (System.currentTimeMillis() - mStart), 4);
            send(1, sio, body(head, data));
        }

        /** The head encrypted with the session key, then the payload XORed with head byte 4. */
        private byte[] body(byte[] head, byte[] payload) {
            byte[] body = new byte[16 + payload.length];
            System.arraycopy(aes(Cipher.ENCRYPT_MODE, head, mSessionKey), 0, body, 0, 16);
            for (int i = 0; i < payload.length; i++) {
                body[16 + i] = (byte) (payload[i] ^ head[4]);
            }
            return body;
        }

        /** One PPPP message: [channel][length LE32] then the stream head and the body. */
        private void send(int channel, int sio, byte[] body) throws IOException {
            byte[] message = new byte[9 + body.length];
            message[0] = (byte) channel;
            putLe(message, 1, 4 + body.length, 4);
            putLe(message, 5, body.length, 3);
            message[8] = (byte) sio;
            System.arraycopy(body, 0, message, 9, body.length);
            synchronized (this) {
                mOut.write(message);
            }
        }
    }
}
