package app.command;

/**
 * Padding scheme a BlockMac may be given; BlockMac pads with zeros whatever is passed.
 */
public interface MacPadding {
}
