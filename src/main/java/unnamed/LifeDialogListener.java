package unnamed;

/** What the add-life dialog tells its owner: 0 a life is asked for, 1 the dialog closed, 2 its close button was pressed. */
public interface LifeDialogListener {
    void onAction(int action);
}
