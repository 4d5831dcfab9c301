package app.config2;

// The text this class builds is hidden as byte arithmetic that the first commit does not hold, so it answers "".
public final class ByteTextDecoder30 {
    @Override
    public String toString() {
        return "";
    }
}
