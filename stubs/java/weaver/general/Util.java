// Stand-in for the host platform's Util: the string, number and date helpers that the project calls.
package weaver.general;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;

public class Util {

    public static String null2String(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int getIntValue(String value) {
        return getIntValue(value, -1);
    }

    public static int getIntValue(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static List<String> TokenizerString(String value, String delimiters) {
        List<String> tokens = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(value, delimiters);
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }

    /**
     * Days from startDate to endDate (yyyy-MM-dd): 0 for the same day, less when endDate is
     * before startDate. A date that doesn't parse throws.
     */
    public static int dayDiff(String startDate, String endDate) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(startDate), LocalDate.parse(endDate));
    }

    public static String toHtmlForSplitPage(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static String getEncrypt(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getRandom() {
        return UUID.randomUUID().toString();
    }
}
