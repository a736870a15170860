/*
 * Adds external, infix, inline, operator and suspend flags to KCallable.
 */
package app.reflect2;

import kotlin.Function;

public interface KFunction extends KCallable, Function {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
