package step;

/**
 * One step of a HorizontalStepView: its title and state (1 done, 0 current, -1 not reached).
 */
public class StepItem {

    private final String name;
    private int state;

    public StepItem(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
