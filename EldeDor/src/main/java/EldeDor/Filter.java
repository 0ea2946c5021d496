/*
 * Declares an empty public base class that Kalman extends; it adds no fields or methods.
 */
package EldeDor;

public class Filter {

}
