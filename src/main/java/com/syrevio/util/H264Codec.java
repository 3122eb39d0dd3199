package com.syrevio.util;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * <p/>
 * This class decodes H.264 (Annex B) frames into RGB565 pictures. The decoding is done by
 * jcodec's pure-Java decoder.
 */
public class H264Codec {

    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;

    private static final H264Codec H264_CODEC = new H264Codec();

    private H264Decoder mDecoder;
    private byte[][] mPlanes;

    private H264Codec() {
    }

    public static H264Codec getInstance() {
        return H264_CODEC;
    }

    /**
     * @return 0, or a negative value on error
     */
    public synchronized int init(byte type) {
        mDecoder = new H264Decoder();
        if (mPlanes == null) {
            mPlanes = Picture.create(MAX_WIDTH, MAX_HEIGHT, ColorSpace.YUV420J).getData();
        }
        return 0;
    }

    /**
     * Decodes one frame of len bytes. When a picture comes out, it is written into outRGB565
     * (2 bytes a pixel, little-endian), out[0] is 1 and out[2], out[3] are its width and height;
     * otherwise out[0] is 0.
     *
     * @return the number of bytes consumed, or -1 on error
     */
    public synchronized int decode(byte[] outRGB565, byte[] in, int len, int[] out) {
        out[0] = 0;
        if (mDecoder == null || mPlanes == null) {
            return -1;
        }
        Picture picture;
        try {
            picture = mDecoder.decodeFrame(ByteBuffer.wrap(in, 0, len), mPlanes);
        } catch (RuntimeException e) {
            return -1;
        }
        if (picture == null) {
            return len;
        }
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        if (width * height * 2 > outRGB565.length) {
            return -1;
        }
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(1);
        byte[] v = picture.getPlaneData(2);
        int stride = picture.getPlaneWidth(0);
        int chromaStride = picture.getPlaneWidth(1);
        int o = 0;
        for (int row = picture.getStartY(); row < picture.getStartY() + height; row++) {
            for (int col = picture.getStartX(); col < picture.getStartX() + width; col++) {
                // jcodec keeps samples as signed bytes (value - 128), in full-range YUV
                int luma = y[row * stride + col] + 128;
                int c = (row >> 1) * chromaStride + (col >> 1);
                int cb = u[c];
                int cr = v[c];
                int r = clip(luma + (1436 * cr >> 10));
                int g = clip(luma - ((352 * cb + 731 * cr) >> 10));
                int b = clip(luma + (1815 * cb >> 10));
                int pixel = (r >> 3) << 11 | (g >> 2) << 5 | (b >> 3);
                outRGB565[o++] = (byte) pixel;
                outRGB565[o++] = (byte) (pixel >> 8);
            }
        }
        out[0] = 1;
        out[2] = width;
        out[3] = height;
        return len;
    }

    public synchronized void deinit() {
        mDecoder = null;
    }

    public synchronized void cleanBuffer() {
        mPlanes = null;
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
