/*
 * Stand-in for the playerbase player library (not served), kept under its obfuscated name: the
 * decoder a new player starts with (0 system, 1 hardware, 2 software).
 */
package c.l.a.a.b;

public class a_2 {
    public static int a;
}
