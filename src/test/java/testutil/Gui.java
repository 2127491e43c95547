package testutil;

import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives the program's windows from a test: answers the modal dialogs it
 * opens, in order, and finds components by type, name or text.
 */
public class Gui {

    /* the messages of the option panes answered by ok() */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private static final LinkedList<Consumer<JDialog>> steps = new LinkedList<Consumer<JDialog>>();
    private static final Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
    private static Timer timer;

    /* answers the next modal dialogs that show, one step each */
    public static synchronized void answer(Consumer<JDialog>... next) {
        synchronized (steps) {
            Collections.addAll(steps, next);
        }
        if (timer == null) {
            timer = new Timer(50, evt -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal() && !answered.contains(window)) {
                        Consumer<JDialog> step;
                        synchronized (steps) {
                            step = steps.poll();
                        }
                        if (step != null) {
                            answered.add(window);
                            step.accept((JDialog) window);
                        }
                        return;
                    }
                }
            });
            timer.start();
        }
    }

    public static Consumer<JDialog> login(String user, String password) {
        return dialog -> {
            find(dialog, JTextField.class, c -> !(c instanceof JPasswordField)).setText(user);
            find(dialog, JPasswordField.class, c -> true).setText(password);
            button(dialog, "OK").doClick();
        };
    }

    /* fills the password fields of an option pane in order and presses OK */
    public static Consumer<JDialog> passwords(String... values) {
        return dialog -> {
            List<JPasswordField> fields = all(dialog, JPasswordField.class);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            button(dialog, "OK").doClick();
        };
    }

    /* records the message of an option pane and presses its first button */
    public static Consumer<JDialog> ok() {
        return dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class, c -> true);
            messages.add(String.valueOf(pane.getMessage()));
            all(dialog, AbstractButton.class).get(0).doClick();
        };
    }

    public static Consumer<JDialog> button(String text) {
        return dialog -> button(dialog, text).doClick();
    }

    private static MainMDI main;

    /*
     * Starts the program as MainMDI.main does and waits until its constructor
     * returns, the login answered by the steps given to answer(); the tests of
     * one run share the program: a second start closes the open screens, logs
     * out and in again.
     */
    public static synchronized MainMDI start() throws Exception {
        if (main == null) {
            SwingUtilities.invokeAndWait(() -> {
                main = new MainMDI();
                main.setVisible(true);
            });
        } else {
            edt(() -> {
                for (JInternalFrame frame : MainMDI.getDesktopPane().getAllFrames()) {
                    frame.dispose();
                }
                menuItem(main, "Logout").doClick();
            });
        }
        return main;
    }

    public static JMenuItem menuItem(MainMDI main, String text) {
        for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
            for (JMenuItem item : items(main.getJMenuBar().getMenu(i))) {
                if (!(item instanceof JMenu) && (item.getText().equals(text) || item.getText().endsWith("] " + text))) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static List<JMenuItem> items(JMenu menu) {
        List<JMenuItem> result = new ArrayList<JMenuItem>();
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                result.addAll(items((JMenu) c));
            }
            if (c instanceof JMenuItem) {
                result.add((JMenuItem) c);
            }
        }
        return result;
    }

    /* clicks the menu item on the event thread and returns the internal frame then selected */
    public static JInternalFrame open(MainMDI main, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> menuItem(main, text).doClick());
        return MainMDI.getDesktopPane().getSelectedFrame();
    }

    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, c -> text.equals(c.getText()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T named(Container root, String name) {
        return (T) find(root, Component.class, c -> name.equals(c.getName()));
    }

    public static <T extends Component> T find(Container root, Class<T> type, java.util.function.Predicate<T> test) {
        for (T c : all(root, type)) {
            if (test.test(c)) {
                return c;
            }
        }
        throw new AssertionError("not found: " + type.getSimpleName() + " in " + root.getName());
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                result.add(type.cast(c));
            }
            if (c instanceof Container) {
                result.addAll(all((Container) c, type));
            }
        }
        return result;
    }

    /* runs on the event thread and waits */
    public static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

}
