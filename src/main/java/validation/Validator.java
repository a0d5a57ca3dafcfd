package validation;

/**
 * Checks what a salesperson signs in with.
 */
public class Validator {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[0-9]{10}");
    }

    /**
     * A user code: one or more ASCII letters and digits.
     */
    public static boolean isUserCode(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }
}
