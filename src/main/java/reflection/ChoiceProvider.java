/*
 * Combines ChoiceItem and AlarmSource and narrows getInfo to an Info that is also a two-argument
 * Kotlin function.
 */
package reflection;

public interface ChoiceProvider extends ChoiceItem, AlarmSource {

    Info getInfo();

    interface Info extends AlarmSource.Info, kotlin.jvm.functions.Function2 {

    }

}
