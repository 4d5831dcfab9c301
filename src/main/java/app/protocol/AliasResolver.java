/*
 * Maps the string form of SOURCE_ALIAS to that of TARGET_ALIAS; resolveAlias swaps a matching
 * input for its target and returns any other input unchanged.
 */
package app.protocol;

import java.util.HashMap;
import java.util.Map;

public class AliasResolver {
    public static final Map aliases = new HashMap(5);
    static {
        String sourceAliasName = AliasNames.SOURCE_ALIAS.toString();
        String targetAliasName = AliasNames.TARGET_ALIAS.toString();
        aliases.put(sourceAliasName, targetAliasName);
    }

    public static String resolveAlias(String input) {
        return aliases.containsKey(input) ? (String) aliases.get(input) : input;
    }
}
