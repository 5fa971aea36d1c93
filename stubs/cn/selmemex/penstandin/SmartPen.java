/*
 * Stand-in for the smart pens (dot-matrix pens that write on printed dot paper and keep what they
 * wrote) and their Bluetooth driver, which can't be had here: a plain stand-in that keeps the pens
 * it is told of, each with its id (its Bluetooth address) and the dots it holds, and hands them to
 * the app. Tests tell it with setPaired(...); otherwise it reads the pens of the data file named by
 * the system property "penstandin.data" (default stubs/penstandin/pens.json, relative to the working
 * directory): [{"id": "...", "dots": [{"sid", "oid", "bid", "pid", "x", "y", "force", "type",
 * "time"}]}].
 */
package cn.selmemex.penstandin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A smart pen paired with this phone: its id and the dots it holds (what it wrote since its data
 * was last read).
 */
public final class SmartPen {

    private static final String TAG = "SmartPen";

    private static final String DATA_PROPERTY = "penstandin.data";
    private static final String DEFAULT_DATA = "stubs/penstandin/pens.json";

    /** The paired pens; null until told or read from the data file. */
    private static List<SmartPen> paired;

    private final String id;
    private final List<Dot> dots;

    public SmartPen(String id, List<Dot> dots) {
        this.id = id;
        this.dots = dots;
    }

    /** The pens paired with this phone over Bluetooth. */
    public static synchronized List<SmartPen> paired() {
        if (paired == null) {
            paired = read(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
        }
        return new ArrayList<>(paired);
    }

    /** Tells the stand-in which pens are paired. */
    public static synchronized void setPaired(List<SmartPen> pens) {
        paired = new ArrayList<>(pens);
    }

    /** The pen's id: its Bluetooth address. */
    public String getId() {
        return id;
    }

    /** The dots the pen holds, in the order it wrote them. */
    public List<Dot> getDots() {
        return dots == null ? Collections.<Dot>emptyList() : new ArrayList<>(dots);
    }

    private static List<SmartPen> read(File file) {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            List<SmartPen> pens = new Gson().fromJson(reader, new TypeToken<List<SmartPen>>() { }.getType());
            return pens == null ? new ArrayList<>() : pens;
        } catch (IOException e) {
            throw new IllegalStateException(TAG + ": cannot read " + file.getAbsolutePath() + ": " + e, e);
        }
    }

    /** One dot that the pen recorded. */
    public static final class Dot {
        private final int sid;
        private final int oid;
        private final int bid;
        private final int pid;
        private final float x;
        private final float y;
        private final int force;
        private final String type;
        private final long time;

        /**
         * @param sid   section of the dot paper's code (with oid, bid and pid: the page written on)
         * @param oid   owner
         * @param bid   book
         * @param pid   page
         * @param x     position on the page
         * @param y     position on the page
         * @param force pressure
         * @param type  "PEN_DOWN", "PEN_MOVE" or "PEN_UP"
         * @param time  when, in milliseconds since the pen's epoch (2010-01-01 00:00, Beijing time)
         */
        public Dot(int sid, int oid, int bid, int pid, float x, float y, int force, String type, long time) {
            this.sid = sid;
            this.oid = oid;
            this.bid = bid;
            this.pid = pid;
            this.x = x;
            this.y = y;
            this.force = force;
            this.type = type;
            this.time = time;
        }

        public int getSid() {
            return sid;
        }

        public int getOid() {
            return oid;
        }

        public int getBid() {
            return bid;
        }

        public int getPid() {
            return pid;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getForce() {
            return force;
        }

        public String getType() {
            return type;
        }

        public long getTime() {
            return time;
        }
    }
}
