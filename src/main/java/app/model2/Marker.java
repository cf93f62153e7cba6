/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package app.model2;

public class Marker {
}
