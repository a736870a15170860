/*
 * Holds an open flag and a mode int. Threads can block on the flag, the H2.e_2 methods a and b
 * report it, and one constructor sets it from header bits at the start of an input buffer.
 * awaitOpen and awaitOpenUninterruptibly wait on this object's monitor until open is true, tryOpen
 * opens it and wakes them, and reset closes it again.
 */
package app.ixbevio.callbacks;

import android.content.Context;
import android.os.Looper;

import java.nio.ByteBuffer;

public final class Gate implements H2.e_2 {

    public final int mode;

    public boolean open;

    public Gate() {
        this.mode = 4;
    }

    public Gate(int mode, boolean open) {
        this.mode = mode;
        this.open = open;
    }

    /**
     * Mode 1 skips building the W3.f_2 object. Both paths then call connectedCallback.a with the
     * looper and null, and leave open false.
     */
    public Gate(Context appContext, Looper looper, w0.q_2 connectedCallback, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                appContext.getApplicationContext();
                connectedCallback.a(looper, null);
                return;
            default:
                new W3.f_2(1, appContext.getApplicationContext());
                connectedCallback.a(looper, null);
                return;
        }
    }

    // Decides the initial state from the header bits at the start of the input's data.
    public Gate(x0.o_2 validator, x0.q_2 input) throws x0.p_2 {
        this.mode = 5;
        int type = input.a;
        boolean fallback = false;
        w0.a_2.c(type == 6 || type == 3);
        ByteBuffer data = input.b;
        // At most the first 4 bytes are copied; with 2 bytes remaining, the header and the bits
        // reader both get length 2.
        int length = Math.min(4, data.remaining());
        byte[] header = new byte[length];
        // Reading through a read-only view moves only the view's position, so input.b keeps its
        // position for later readers.
        data.asReadOnlyBuffer().get(header);
        O0.I_2 bits = new O0.I_2(header, length);
        validator.getClass();
        x0.o_2.a(false);
        // A true first h() leaves the gate closed. Otherwise kind comes from i(2), and a second
        // h() decides whether open is simply true or set by the longer path.
        if (bits.h()) {
            this.open = false;
        } else {
            int kind = bits.i(2);
            boolean flag = bits.h();
            x0.o_2.a(false);
            if (!flag) {
                this.open = true;
            } else {
                // When kind is 3 or 0, extra is true without another call on bits; otherwise it is
                // the next h() result.
                boolean extra = kind != 3 && kind != 0 ? bits.h() : true;
                bits.s();
                x0.o_2.a(true);
                if (bits.h()) {
                    x0.o_2.a(true);
                    bits.s();
                }
                x0.o_2.a(false);
                if (kind != 3) {
                    bits.s();
                }
                bits.t(0);
                if (kind != 2 && kind != 0 && !extra) {
                    bits.t(3);
                }
                // For kind 3 or 0 the constant 255 is used, so open becomes true. For any other
                // kind, open is true only when i(8) returns nonzero.
                this.open = (kind != 3 && kind != 0 ? bits.i(8) : 255) != 0 ? true : fallback;
            }
        }
    }

    @Override
    public boolean a(D2.i source) {
        return this.open;
    }

    @Override
    public boolean b() {
        return this.open;
    }

    /**
     * wait() releases this object's monitor while blocked. The loop re-checks open after every
     * wake-up, so a spurious wake-up, or a reset before the waiter runs, sends it back to waiting.
     */
    public synchronized void awaitOpen() throws InterruptedException {
        while (!this.open) {
            wait();
        }
    }

    /**
     * Interrupts are absorbed while waiting, and the interrupt flag is restored once open is seen
     * so callers can still notice it.
     */
    public synchronized void awaitOpenUninterruptibly() {
        boolean wasInterrupted = false;
        while (!this.open) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void reset() {
        this.open = false;
    }

    /**
     * Only the call that turns the flag from false to true returns true and wakes every waiter. An
     * already open gate returns false.
     */
    public synchronized boolean tryOpen() {
        if (this.open) {
            return false;
        }
        this.open = true;
        notifyAll();
        return true;
    }

    /**
     * Neither locks nor calls notifyAll, so threads blocked in awaitOpen are not woken by this
     * method.
     */
    public void setOpen(boolean value) {
        switch (this.mode) {
            case 0:
                if (this.open != value) {
                    this.open = value;
                    return;
                }
                return;
            default:
                if (this.open != value) {
                    this.open = value;
                    return;
                }
                return;
        }
    }
}
