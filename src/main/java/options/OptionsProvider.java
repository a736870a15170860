package options;

/**
 * Supplies options to the message views; the default provider adds none of its own.
 */
public interface OptionsProvider {
}
