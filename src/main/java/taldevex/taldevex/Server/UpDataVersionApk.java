/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package taldevex.taldevex.Server;

public class UpDataVersionApk {
}
