/*
 * Exposes one shared OptionsProvider implementation through INSTANCE, adding no members of its
 * own.
 */
package app.ui.messages;

import options.OptionsProvider;

public final class DefaultOptionsProvider implements OptionsProvider {

    public static final DefaultOptionsProvider INSTANCE = new DefaultOptionsProvider();
}
