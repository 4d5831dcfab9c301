/*
 * Declares a concrete subclass of SequenceBase that adds no members.
 */
package sequence;

public class SequenceBuilderImpl extends SequenceBase {
}
