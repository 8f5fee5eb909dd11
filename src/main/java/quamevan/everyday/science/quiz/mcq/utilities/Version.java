/*
 * Holds a version string and orders two versions by walking their dot-separated parts as integers
 * from the left. It stops at the first part that differs.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

/**
 * A dotted version name such as "4.0.4". Parts are compared as numbers, and a missing part counts
 * as 0, so "4.0" equals "4.0.0" and "4.0.10" is newer than "4.0.9".
 */
public class Version implements Comparable<Version> {

    private String version;

    public Version(String version) {
        this.version = version;
    }

    /**
     * Returns exactly 1, 0 or -1.
     */
    @Override
    public int compareTo(Version that) {
        // split takes a regex, so the dot is escaped. A part that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // Example: "4.1" against "4.0.9". Part 0 is 4 against 4 and part 1 is 1 against 0, so
            // 1 is returned without reading the third part.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }
}
