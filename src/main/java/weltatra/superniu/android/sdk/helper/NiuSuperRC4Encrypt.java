/*
 * Turns strings into uppercase hex ciphertext and back with an RC4-style stream cipher keyed by a
 * static password. encrypt runs RC4 and then bin2hex, and decrypt undoes the hex step and then
 * runs RC4 again. RC4 rebuilds the keystream from the password on every call, so XORing twice
 * restores the text as long as the password has not changed in between.
 */
package weltatra.superniu.android.sdk.helper;

public class NiuSuperRC4Encrypt {

    //默认的密码字符串组
    private static String ENCRYPT_PWD = "ENCRYPT_PASSWORD_PLACEHOLDER";
    private static final String DIGITAL = "0123456789ABCDEF";
    private static final int BOX_LEN = 256;

    public static void setEncryptPassword(String encryptPassword) {
        ENCRYPT_PWD = encryptPassword;
    }

    private static String RC4(String input) {

        String encryptPassWord = ENCRYPT_PWD;
        int i = 0;
        int x = 0;
        int y = 0;
        int[] box = new int[BOX_LEN];
        byte[] key = new byte[BOX_LEN];

        int tmp;
        //初始化状态矢量
        for (i = 0; i < BOX_LEN; i++) {
            box[i] = i;
        }

        //用密码字符填充密钥
        for (i = 0; i < BOX_LEN; i++) {
            // Repeats the password to fill 256 bytes, keeping only each char's low 8 bits; the &
            // 0xff below reads them back as 0..255.
            key[i] = (byte) encryptPassWord.charAt(i % encryptPassWord.length());
        }

        //用seed密钥，打乱密钥盒（最后一位不参与交换）。
        for (i = 0, y = 0; i < BOX_LEN - 1; i++) {
            y = (y + box[i] + (key[i] & 0xff)) % BOX_LEN;
            tmp = box[i];
            box[i] = box[y];
            box[y] = tmp;
        }
        //用rc4算法输出流密钥流"异或"对应的数据
        char[] input_arr = input.toCharArray();
        char[] output = new char[input_arr.length];

        for (i = 0, x = 0, y = 0; i < input_arr.length; i++) {
            x = (x + 1) % BOX_LEN;
            y = (y + box[x]) % BOX_LEN;
            tmp = box[x];
            box[x] = box[y];
            box[y] = tmp;
            // Each keystream value is 0..255, so only a char's low 8 bits change.
            output[i] = (char) ((char) box[(box[x] + box[y]) % BOX_LEN] ^ input_arr[i]);
        }

        return new String(output);
    }

    //NOTE:: ENCRYPT process
    public static String encrypt(String input) {
        input = RC4(input);
        input = bin2hex(input);
        return input;
    }

    //NOTE:: DECRYPT process
    public static String decrypt(String input) {
        input = hex2bin(input);
        input = RC4(input);
        return input;
    }

    //NOTE::将字符串转化为十六进制字符串
    private static String bin2hex(String input) {
        char[] DIGITAL_ARR = DIGITAL.toCharArray();
        StringBuffer result = new StringBuffer("");

        // high = (f & 0xf0) >> 4, low = f & 0x0f
        // HEX[high] + HEX[low]
        byte[] byte_arr = input.getBytes();
        for (int i = 0; i < byte_arr.length; i++) {
            // Masking after promotion keeps each nibble in 0..15 even for negative bytes:
            // (byte)0xC8 is -56, & 0xf0 gives 0xC0, >> 4 gives 12, so 'C', and the low nibble 8
            // completes "C8".
            result.append(DIGITAL_ARR[(byte_arr[i] & 0xf0) >> 4]);
            result.append(DIGITAL_ARR[(byte_arr[i] & 0x0f)]);
        }

        return result.toString();
    }

    //NOTE::将十六进制字符串还原为字符串
    private static String hex2bin(String input) {
        char[] HEX_ARR = input.toCharArray();
        byte[] byte_arr = new byte[input.length() / 2];

        for (int i = 0; i < byte_arr.length; i++) {
            //两位十六进制对应一个字节
            byte_arr[i] = (byte) ((DIGITAL.indexOf(HEX_ARR[i * 2]) * 16 + DIGITAL.indexOf(HEX_ARR[i * 2 + 1])) & 0xff);
        }
        return new String(byte_arr);
    }

    //NOTE:: --- MAIN --- ::.
    public static void main(String[] args) {
        String str = "abcdefghijklmnopqrstuvwxyz_1234567890";
        String before = str;
        String after = decrypt(encrypt(before));

        System.out.println("Before Encrypt: " + before);
        System.out.println("After  Encrypt: " + encrypt(str));
        System.out.println("After  Decrypt: " + after);

        if (str.equals(after)) {
            System.out.println("Right");
        } else {
            System.out.println("Wrong");
        }
    }
}
