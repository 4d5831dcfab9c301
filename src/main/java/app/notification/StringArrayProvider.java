/*
 * Declares four array getters: addresses, colors, names and tags.
 */
package app.notification;

public interface StringArrayProvider {
   String[] getAddresses();

   int[] getColors();

   String[] getNames();

   String[] getTags();
}
