/*
 * Boots the MIDlet inside MicroEmulator's headless runner and lets tests drive and inspect it from
 * the test thread. start must come first: it installs the error collectors, launches the MIDlet,
 * and keeps the MIDlet and the MIDletAccess that the other methods use. Each key press goes
 * through DisplayAccess and is followed by a no-op posted with callSerially, so the call returns
 * only after the event thread has caught up. waitUntil instead polls for state that the game
 * changes later. Fields and methods are found by name across superclasses, and numbers are
 * narrowed by coerce, so tests can pass plain int literals.
 */
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * Runs the MIDlet in this JVM as MicroEmulator's Headless does: 240x320 device, record stores in
 * memory, MIDlet classes loaded (and rewritten) by MicroEmulator's MIDletClassLoader from
 * target/classes. MIDlet classes live in that loader, so tests reach them by reflection.
 * Emulator statics survive in the JVM: start once per JVM (Surefire forks one per test class).
 */
public class EmulatorHarness {
    /**
     * Negative key codes handed straight to DisplayAccess.keyPressed and keyReleased.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    public static final int WIDTH = 240, HEIGHT = 320;
    /**
     * Used by both waitUntil and serially; it is public and mutable so a test can lengthen it.
     */
    public static long timeoutMs = 20000;
    /** Record stores: "memory" (Headless's default) or "file" (under user.home/.microemulator). */
    public static String rms = "memory";

    /**
     * Polled by waitUntil; an exception thrown by met ends the wait and reaches the caller.
     */
    public interface Check {
        boolean met() throws Exception;
    }

    /** Throwables logged by the emulator (incl. MIDlet thread deaths) or uncaught in any thread. */
    public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
    /**
     * Set by start and null until then, so every other instance method needs start to have
     * returned.
     */
    private MIDlet midlet;
    private MIDletAccess access;

    public EmulatorHarness start() {
        return start("MainMidlet");
    }

    public EmulatorHarness start(String midletClass) {
        // Replaces the JVM-wide default handler, so an exception that kills a thread with no
        // handler of its own lands in errors.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                errors.add(e);
                System.err.println("Uncaught in " + t.getName());
                e.printStackTrace();
            }
        });
        // Records the throwable of every MicroEmulator log event that carries one, including ones
        // the emulator handled itself.
        Logger.addAppender(new LoggerAppender() {
            public void append(LoggingEvent event) {
                if (event.getThrowable() != null) {
                    errors.add(event.getThrowable());
                }
            }
        });
        Headless.main(new String[] {"--rms", rms, "--resizableDevice", "" + WIDTH, "" + HEIGHT, midletClass});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        // A different current MIDlet, or none at all, means the launch failed.
        if (m == null || !m.getClass().getName().equals(midletClass)) {
            throw new AssertionError("MIDlet " + midletClass + " did not start: " + errors);
        }
        midlet = m;
        access = MIDletBridge.getMIDletAccess(m);
        return this;
    }

    public MIDlet midlet() {
        return midlet;
    }

    public ClassLoader loader() {
        return midlet.getClass().getClassLoader();
    }

    public DisplayAccess displayAccess() {
        return access.getDisplayAccess();
    }

    public Displayable current() {
        return displayAccess().getCurrent();
    }

    /** Class name of the current Displayable, or null. */
    public String currentName() {
        Displayable d = current();
        return d == null ? null : d.getClass().getName();
    }

    /** True once the MIDlet called notifyDestroyed (the emulator's launcher took over). */
    public boolean destroyed() {
        // Compares by identity with the MIDlet kept by start.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    public void pause() {
        access.pauseApp();
    }

    public void resume() throws Exception {
        access.startApp();
    }

    /** Runs r on the emulator's event thread and waits for it: every event queued before is done. */
    public void serially(final Runnable r) {
        // The latch reports completion and the one-element array carries the throwable back from
        // the event thread, since the anonymous class can capture only final locals.
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] thrown = new Throwable[1];
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    // Catching Throwable still counts the latch down, so a failing runnable does
                    // not leave the waiter hanging until the timeout.
                    thrown[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            // If the runnable has not finished within timeoutMs, the call fails with an
            // AssertionError that lists the errors so far.
            if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                throw new AssertionError("event thread stuck; errors: " + errors);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            // Rethrown on the calling thread so a failure inside r fails the test, with the
            // original throwable as cause.
            throw new AssertionError("on the event thread: " + thrown[0], thrown[0]);
        }
    }

    /** Barrier: waits until the events queued so far (keys, repaints) were handled. */
    public void sync() {
        serially(new Runnable() {
            public void run() {
            }
        });
    }

    public void press(int code) {
        // Each press and release is followed by sync, so by the time it returns the game has
        // handled the key.
        displayAccess().keyPressed(code);
        sync();
    }

    public void release(int code) {
        displayAccess().keyReleased(code);
        sync();
    }

    /** Press and release each key in turn. */
    public void keys(int... codes) {
        for (int c : codes) {
            // Keys are pressed and released one at a time, so the game never sees two keys held at
            // once.
            press(c);
            release(c);
        }
    }

    /** From the title: new game, then walk into the map's enemy, which starts the battle. */
    public void newGameAndMeetTheEnemy() throws Exception {
        // Waits for GameScreen and gameId 101 first, the state that the key sequence below starts
        // from.
        waitForCurrent("GameScreen");
        waitForStatic("GameScreen", "gameId", (byte) 101);
        keys(FIRE, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, DOWN, DOWN, DOWN, DOWN);
        // The switch to the battle, gameId 12, is polled rather than asserted straight away.
        waitForStatic("GameScreen", "gameId", (byte) 12);
    }

    public void waitUntil(String what, Check check) throws Exception {
        // The deadline is checked only after a failed check, so a condition that is already met
        // never times out; between checks it sleeps 20 ms.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!check.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; errors: " + errors);
            }
            Thread.sleep(20);
        }
    }

    public void waitForCurrent(final String className) throws Exception {
        waitUntil("current displayable " + className, new Check() {
            public boolean met() {
                return className.equals(currentName());
            }
        });
    }

    public void waitForStatic(final String cls, final String field, final Object value) throws Exception {
        waitUntil(cls + "." + field + " == " + value, new Check() {
            public boolean met() {
                Object v = getStatic(cls, field);
                // The expected value is first narrowed to the field's boxed type: an int 12 given
                // for a byte field becomes Byte 12, which Byte.equals accepts. null matches only
                // null.
                return v == null ? value == null : v.equals(coerce(v.getClass(), value));
            }
        });
    }

    /** Paints the current Displayable on the event thread into a fresh WIDTHxHEIGHT image. */
    public BufferedImage screen() {
        // Painting is posted through serially, so it runs after the queued events and the image is
        // complete when serially returns.
        final J2SEMutableImage img = new J2SEMutableImage(WIDTH, HEIGHT);
        serially(new Runnable() {
            public void run() {
                displayAccess().paint(img.getGraphics());
            }
        });
        return (BufferedImage) img.getImage();
    }

    /** Number of distinct colours in the image (1 = blank). */
    public static int colours(BufferedImage img) {
        java.util.Set<Integer> seen = new java.util.HashSet<Integer>();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // Full ARGB values are compared, so two pixels that differ only in alpha count as
                // two colours.
                seen.add(img.getRGB(x, y));
            }
        }
        return seen.size();
    }

    // ---- reflection on MIDlet classes (loaded by the MIDlet's class loader) ----

    public Class<?> cls(String name) {
        try {
            // Loads through the MIDlet's loader with initialization, because the same name loaded
            // by the test's own loader would be a different class with separate statics.
            return Class.forName(name, true, loader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Object getStatic(String cls, String field) {
        return get(cls(cls), null, field);
    }

    public void setStatic(String cls, String field, Object value) {
        set(cls(cls), null, field, value);
    }

    public Object get(Object target, String field) {
        return get(target.getClass(), target, field);
    }

    public void set(Object target, String field, Object value) {
        set(target.getClass(), target, field, value);
    }

    public Object callStatic(String cls, String method, Object... args) {
        return call(cls(cls), null, method, args);
    }

    public Object call(Object target, String method, Object... args) {
        return call(target.getClass(), target, method, args);
    }

    private static Object get(Class<?> c, Object target, String name) {
        try {
            return field(c, name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> c, Object target, String name, Object value) {
        Field f = field(c, name);
        try {
            // The value goes through coerce first, so an int can fill a byte, short or long field.
            f.set(target, coerce(f.getType(), value));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> c, String name) {
        // Walks up to Object and returns the first field with the name, so a subclass field hides
        // a superclass field of the same name; private fields are made accessible.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new AssertionError("no field " + c.getName() + "." + name);
    }

    private static Object call(Class<?> c, Object target, String name, Object[] args) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                // Overloads are matched only by name and argument count, and getDeclaredMethods
                // has no set order, so when several fit it is unspecified which one is tried
                // first.
                if (!m.getName().equals(name) || types.length != args.length) {
                    continue;
                }
                Object[] a = new Object[args.length];
                for (int i = 0; i < a.length; i++) {
                    // Each argument is narrowed to its parameter type; for example, 3 becomes Byte
                    // 3 for a byte parameter.
                    a[i] = coerce(types[i], args[i]);
                }
                m.setAccessible(true);
                try {
                    return m.invoke(target, a);
                } catch (IllegalArgumentException e) {
                    // invoke throws IllegalArgumentException for wrong argument types before the
                    // method runs. An exception thrown inside the method arrives as
                    // InvocationTargetException instead, so it is never mistaken for a mismatch.
                    continue; // other overload
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                } catch (InvocationTargetException e) {
                    // Unwraps the method's own exception so the test sees it directly; a checked
                    // exception is wrapped in a RuntimeException.
                    Throwable t = e.getCause();
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    if (t instanceof Error) {
                        throw (Error) t;
                    }
                    throw new RuntimeException(t);
                }
            }
        }
        throw new AssertionError("no method " + c.getName() + "." + name + " for " + args.length + " args");
    }

    /** Lets tests pass an int where a byte, short, long ... is wanted. */
    static Object coerce(Class<?> t, Object v) {
        // Non-numbers such as null, strings and arrays pass through unchanged.
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        if (t == byte.class || t == Byte.class) {
            // Narrowing truncates: 300 given for a byte yields 44.
            return n.byteValue();
        } else if (t == short.class || t == Short.class) {
            return n.shortValue();
        } else if (t == int.class || t == Integer.class) {
            return n.intValue();
        } else if (t == long.class || t == Long.class) {
            return n.longValue();
        } else if (t == float.class || t == Float.class) {
            return n.floatValue();
        } else if (t == double.class || t == Double.class) {
            return n.doubleValue();
        }
        // A Number given for any other type, such as Object or char, is left as it was.
        return v;
    }
}
