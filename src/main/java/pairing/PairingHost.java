/*
 * Contract the pairing pages need from their activity: step positions, navigation and step
 * completion.
 */
package pairing;

public interface PairingHost
{
    void completeStep();

    void goBack();

    void refresh();

    void setStepProgress(int progress);

    int getCurrentPosition();

    int getTotalSteps();

    void moveToStep(int step);

    int getPreviousStep();
}
