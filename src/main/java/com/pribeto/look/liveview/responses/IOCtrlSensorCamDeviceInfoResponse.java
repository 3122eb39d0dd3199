/*
 * Parses a camera's device-information reply from a byte array into typed fields and exposes them
 * through getters. setData reads fixed offsets counted from pos: single bytes, little-endian
 * integers and raw byte blocks. The getters then turn those raw values into booleans, dotted
 * version strings or text. reset clears only the model, vendor, firmware version and SD sizes, so
 * every other field keeps either its initial default or the value from the last successful
 * setData.
 */
package com.pribeto.look.liveview.responses;

import android.util.Log;

import com.pribeto.look.liveview.util.LogUtil;

import java.util.Arrays;

public class IOCtrlSensorCamDeviceInfoResponse {
    public static final String TAG = IOCtrlSensorCamDeviceInfoResponse.class.getSimpleName();
    /**
     * Possible values of battery_mode, which is copied straight from the reply byte at pos + 32.
     */
    public static final int DC_MODE = 1;
    public static final int BATTERY_MODE = 0;

    /**
     * Minimum array length setData needs before it parses anything; shorter or null input only
     * triggers reset.
     */
    public static final int LEN_HEAD = 216;
    public static final int LEN_HEAD_FOR_RESPONSE = 56;

    private int battery_mode = BATTERY_MODE;

    private int contrast = 0;

    private int brightness = 0;

    private int saturation = 0;

    /**
     * The flag fields hold raw reply bytes, and their getters treat any nonzero byte as enabled.
     */
    private int isNotify = 1;

    private int isPir = 1;

    private int isLed = 1;

    /*SD卡存满时覆盖；覆盖为1，不覆盖为0*/
    private int isSdOverwrite = 0;

    private int savingTime = 90;

    private int frameRate = 10;

    private int resolution = 0;

    private int width = 0;
    private int height = 0;

    private int recCycle = 5;

    private int ring = 1;

    private byte[] mcu_version = new byte[4];

    private byte[] ssid = new byte[32];
    private byte[] password = new byte[64];
    private byte[] deviceType = new byte[10];

    byte[] model = new byte[16];
    byte[] vendor = new byte[16];
    byte[] fw_version = new byte[4];
    int api_version = 0;
    long total = 0;
    long free = 0;

    long sdcardVolume = 0;

    /**
     * Offsets in the reply are relative to pos: model at pos..pos+15, vendor at pos+16..pos+31,
     * then battery_mode at pos+32. Every other field is read at its own fixed offset from pos.
     */
    public void setData(byte[] data, int pos, boolean loggingEnabled) {

        if (data != null && data.length >= LEN_HEAD) {

            // Clearing first means a shorter reply cannot leave model, vendor, firmware or SD
            // sizes from an earlier parse.
            reset();
            int local_pos = pos;

            /*model*/
            System.arraycopy(data, local_pos, model, 0, model.length);
            local_pos += model.length;

            /*vendor*/
            System.arraycopy(data, local_pos, vendor, 0, vendor.length);
            local_pos += vendor.length;

            // local_pos is pos + 32 here, right after the two 16-byte blocks.
            battery_mode = data[local_pos] & 0xFF;

            isPir = data[pos + 3] & 0xFF;

            isLed = data[pos + 5] & 0xFF;

            /*fw_version*/
            local_pos = pos + 68;
            System.arraycopy(data, local_pos, fw_version, 0, fw_version.length);

            // Subtracting 48 turns each byte into the digit stored for the version, e.g. a byte of
            // 49 becomes 1.
            for (int i = 0; i < fw_version.length; i++) {
                fw_version[i] = (byte) (fw_version[i] - 48);
            }

            local_pos = pos + 92;
            System.arraycopy(data, local_pos, mcu_version, 0, mcu_version.length);

            for (int i = 0; i < mcu_version.length; i++) {
                mcu_version[i] = (byte) (mcu_version[i] - 48);
            }

            // Four bytes assembled little-endian, low byte first: bytes 00 00 10 00 at
            // pos+140..143 give 0x00100000 = 1048576.
            sdcardVolume = (0xff & data[pos + 140 + 3]) << 24 | (0xff & data[pos + 140 + 2]) << 16 | (0xff & data[pos + 140 + 1]) << 8 | 0xff & data[pos + 140];

            /*total*/
            total = (0xff & data[pos + 144 + 3]) << 24 | (0xff & data[pos + 144 + 2]) << 16 | (0xff & data[pos + 144 + 1]) << 8 | 0xff & data[pos + 144];
            // Total and free are divided by 1024 after assembly, so 1048576 becomes 1024.
            total = total / 1024;

            /*free*/
            free = (0xff & data[pos + 148 + 3]) << 24 | (0xff & data[pos + 148 + 2]) << 16 | (0xff & data[pos + 148 + 1]) << 8 | 0xff & data[pos + 148];
            free = free / 1024;

            // Two-byte little-endian value: bytes 0x5A, 0x00 give 90. Width and height below are
            // read the same way.
            savingTime = (0xff & data[pos + 152 + 1]) << 8 | 0xff & data[pos + 152];

            width = (0xff & data[pos + 154 + 1]) << 8 | 0xff & data[pos + 154];

            height = (0xff & data[pos + 156 + 1]) << 8 | 0xff & data[pos + 156];

            frameRate = data[pos + 162] & 0xff;

            saturation = data[pos + 165] & 0xFF;

            contrast = data[pos + 166] & 0xFF;

            brightness = data[pos + 167] & 0xFF;

            recCycle = data[pos + 169] & 0xFF;

            isNotify = data[pos + 182] & 0xFF;

            isSdOverwrite = data[pos + 183] & 0XFF;

            ring = data[pos + 184] & 0XFF;


            /*ssid*/
            if (data.length >= LEN_HEAD + 1) {
                // The trailing SSID, password and device type blocks are copied only when the
                // array is long enough for each, so they keep their earlier contents otherwise.
                System.arraycopy(data, pos + 185, ssid, 0, ssid.length);
            }
            if (data.length >= LEN_HEAD + 65) {
                System.arraycopy(data, pos + 217, password, 0, password.length);
            }
            if (data.length >= LEN_HEAD + 74) {
                System.arraycopy(data, pos + 280, deviceType, 0, deviceType.length);
            }

            // The logging runs only after every field has been set, because each line reads its
            // value back through the getters.
            if (LogUtil.isLoggable(TAG, Log.DEBUG, loggingEnabled)) {
                Log.d(TAG, String.format("FW Version: %s", getFWVersion()));
                Log.d(TAG, String.format("MCU Version: %s", getMcuVersion()));
                Log.d(TAG, String.format("Device Type: %s", getDeviceType()));
                Log.d(TAG, String.format("SD Total: %d", getTotal()));
                Log.d(TAG, String.format("SD Free: %d", getFree()));
                Log.d(TAG, String.format("BatteryMode: %d", getBatteryMode()));
                Log.d(TAG, String.format("Brightness: %d", getBrightness()));
                Log.d(TAG, String.format("Contrast: %d", getContrast()));
                Log.d(TAG, String.format("Framerate: %d", getFramerate()));
                Log.d(TAG, String.format("Width: %d", getWidth()));
                Log.d(TAG, String.format("Height: %d", getHeight()));
                Log.d(TAG, String.format("Width: %d", getWidth()));
                Log.d(TAG, String.format("Resolution: %d", getResolution()));
                Log.d(TAG, String.format("Saving Time: %d", getSavingTime()));
                Log.d(TAG, String.format("Ring: %d", getRing()));
                Log.d(TAG, String.format("isSDCardOverwrite: %b", isSdcardOverwrite()));
                Log.d(TAG, String.format("isLEDLight: %b", isLEDLight()));
                Log.d(TAG, String.format("isMotionDetect: %b", isMotionDetect()));
                Log.d(TAG, String.format("isNotifyEnable: %b", isNotifyEnable()));
                Log.d(TAG, String.format("Rec Cycle: %d", getRecCycle()));
            }
        } else {
            // Input that is null or shorter than LEN_HEAD parses nothing; only the fields covered
            // by reset are cleared.
            reset();
        }

    }

    /**
     * Returns a fixed value whatever model bytes were parsed; getVendor does the same.
     */
    public String getModel() {
        return "OV788";
    }

    public String getVendor() {
        return "OV";
    }

    public boolean getIsSupportMultiHD() {
        return false;
    }

    public long getTotal() {
        return total;
    }

    public long getFree() {
        return free;
    }

    public int getContrast() {
        return contrast;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getBatteryMode() {
        return battery_mode;
    }

    public boolean isNotifyEnable() {
        return isNotify > 0;
    }

    public boolean isMotionDetect() {
        return isPir > 0;
    }

    public boolean isLEDLight() {
        return isLed > 0;
    }

    public boolean isSdcardOverwrite() {
        return isSdOverwrite > 0;
    }

    public int getSavingTime() {
        return savingTime;
    }

    String byteToVersion(byte[] ver) {
        String out = "";

        for (int i = 0; i < ver.length; i++) {
            if (i != 0) {
                out += ".";
            }

            out += ver[i];
        }

        return out;
    }

    public String getFWVersion() {
        return byteToVersion(fw_version);
    }

    public String getMcuVersion() {
        return byteToVersion(mcu_version);
    }

    /**
     * Keeps only the bytes before the first zero byte, and all ten bytes if none is zero. The
     * bytes are decoded with the platform default charset.
     */
    public String getDeviceType() {
        if (deviceType == null) {
            return "";
        }

        int len = 0;
        for (len = 0; len < deviceType.length; len++) {
            if (deviceType[len] == 0)
                break;
        }

        String str = new String(deviceType);
        return str.substring(0, len);
    }

    public int getFramerate() {
        return frameRate;
    }

    /**
     * A width of exactly 640 maps to 0; any other width maps to 1, including 0 before any parse.
     */
    public int getResolution() {
        return width == 640 ? 0 : 1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRecCycle() {
        return recCycle;
    }

    public int getRing() {
        return ring;
    }

    /**
     * Only these six fields are cleared; flags, image settings, versions other than firmware and
     * the trailing strings are left as they are.
     */
    protected void reset() {
        Arrays.fill(model, (byte) 0);
        Arrays.fill(vendor, (byte) 0);
        Arrays.fill(fw_version, (byte) 0);
        api_version = 0;
        total = 0;
        free = 0;
    }

    public boolean getIsNewFirmware() {
        return IOCtrlSensorCamDeviceInfoResponse.FirmwareIsNew(fw_version);
    }

    /**
     * Looks only at the last byte, after the -48 conversion: {1, 0, 2, 3} gives 3 and so true,
     * while a last byte of 0 gives false. An empty array also gives false.
     */
    public static boolean FirmwareIsNew(byte[] byts) {
        int internalVer = 0;
        if (byts.length >= 1) {
            internalVer = byts[byts.length - 1] & 0xFF;
        }

        return (internalVer >= 1) ? true : false;
    }
}
