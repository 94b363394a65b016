// Stand-in for SimplePicker (me.simple.picker, not served), written from its callers.
package me.simple.picker.utils;

/** SimplePicker's date helpers (a Kotlin object; ᴮ is its single instance). */
public final class u1d2e {
    /** The single instance (INSTANCE). */
    public static final u1d2e ᴮ = new u1d2e();

    private u1d2e() {
    }

    /** The last month of a year: 12. */
    public int ሪ() {
        return 12;
    }

    /**
     * The number of days in month (1 to 12) of year. Year 0, like any year divisible by 400, is a
     * leap year, so Ꮒ(0, 2) is 29.
     */
    public int Ꮒ(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}
