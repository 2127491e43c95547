package testutil;

import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.ItemForTransferDialog;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

/**
 * Drives the program's windows from a test: answers the modal dialogs it
 * opens, in order, and finds components by type, name or text.
 */
public class Gui {

    /* the messages of the option panes answered by ok() */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Steps are used in the order given, one per modal dialog.
     */
    private static final LinkedList<Consumer<JDialog>> steps = new LinkedList<Consumer<JDialog>>();
    /**
     * Compared by identity. A dialog still showing on the next tick is not answered a second time.
     */
    private static final Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
    private static Timer timer;

    /* answers the next modal dialogs that show, one step each */
    public static synchronized void answer(Consumer<JDialog>... next) {
        // The timer polls steps on the event thread while tests add from their own thread.
        synchronized (steps) {
            Collections.addAll(steps, next);
        }
        // A single timer serves the whole run. Swing's Timer fires on the event thread, which
        // modal dialogs keep pumping.
        if (timer == null) {
            timer = new Timer(50, evt -> {
                for (Window window : Window.getWindows()) {
                    // Takes only the first unanswered modal dialog per tick. With no step queued
                    // it stays unmarked, so a later answer() can still take it.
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
            // JPasswordField extends JTextField, so it is excluded to reach the user field.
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
                // Throws if the pane has fewer password fields than values.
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

    /* answers a lookup dialog: selects the first row holding the text in a cell and presses OK (Cancel when none does) */
    public static Consumer<JDialog> pick(String text) {
        return dialog -> {
            JTable table = find(dialog, JTable.class, t -> true);
            for (int row = 0; row < rows(table); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (text.equals(String.valueOf(table.getValueAt(row, column)))) {
                        table.setRowSelectionInterval(row, row);
                        button(dialog, "OK").doClick();
                        return;
                    }
                }
            }
            // Cancel closes the dialog, so the click that opened it still returns.
            button(dialog, "Cancel").doClick();
        };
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
            // invokeAndWait returns only after the constructor and setVisible finish. The login
            // step answers the dialog meanwhile.
            SwingUtilities.invokeAndWait(() -> {
                main = new MainMDI();
                main.setVisible(true);
            });
        } else {
            closeFrames();
            // Logging out shows the login again, answered by the step the caller queued.
            edt(() -> menuItem(main, "Logout").doClick());
        }
        return main;
    }

    /* start() logged in as the administrator */
    public static MainMDI admin() throws Exception {
        // Queued before start() because the login dialog blocks until answered.
        answer(login("admin", "admin123"));
        return start();
    }

    /* logs out and in again as the user */
    public static void logIn(MainMDI main, String user, String password) throws Exception {
        answer(login(user, password));
        edt(() -> menuItem(main, "Logout").doClick());
    }

    public static void closeFrames() throws Exception {
        edt(() -> {
            for (JInternalFrame frame : MainMDI.getDesktopPane().getAllFrames()) {
                frame.dispose();
            }
        });
    }

    /* the internal frame selected on the desktop: the screen or report shown last */
    public static JInternalFrame shown() {
        return MainMDI.getDesktopPane().getSelectedFrame();
    }

    /* cancels what a failed test left open on the screen, so that its locks are released */
    public static void cancel(MainMDI main, String menuText) throws Exception {
        JInternalFrame frame = open(main, menuText);
        if (named(frame, "cancelButton").isEnabled()) {
            click(frame, "cancelButton");
        }
    }

    public static JMenuItem menuItem(MainMDI main, String text) {
        for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
            for (JMenuItem item : items(main.getJMenuBar().getMenu(i))) {
                // Matches the exact text or text after a "] " prefix. JMenu entries are skipped.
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
                // Recurses into submenus. A JMenu is also a JMenuItem and is added too.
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
        // An AssertionError, so a missing component reads as a test failure.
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

    /* a cell of the table, read on the event thread that the bindings update it on */
    public static Object value(JTable table, int row, int column) {
        return read(() -> table.getValueAt(row, column));
    }

    public static Object value(javax.swing.table.TableModel model, int row, int column) {
        return read(() -> model.getValueAt(row, column));
    }

    public static int rows(JTable table) {
        return read(() -> table.getRowCount());
    }

    private static <T> T read(java.util.function.Supplier<T> reader) {
        // invokeAndWait throws when called on the event thread itself, so reads there run
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            return reader.get();
        }
        List<T> result = new ArrayList<T>();
        try {
            SwingUtilities.invokeAndWait(() -> result.add(reader.get()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result.get(0);
    }

    /* clicks the named button on the event thread */
    public static void click(Container root, String name) throws Exception {
        edt(() -> ((AbstractButton) named(root, name)).doClick());
    }

    /* clicks the named button, answers the message it shows with OK and returns the message */
    public static String message(Container root, String name) throws Exception {
        // Cleared so get(0) is this click's message. It throws if no option pane showed.
        messages.clear();
        answer(ok());
        click(root, name);
        return messages.get(0);
    }

    public static String text(Container root, String name) {
        return ((JTextField) named(root, name)).getText();
    }

    /* types the text in the named filter field and presses filterButton */
    public static void search(Container root, String field, String text) throws Exception {
        edt(() -> ((JTextField) named(root, field)).setText(text));
        click(root, "filterButton");
    }

    public static void setEntity(Container root, String lookup, Object entity) throws Exception {
        edt(() -> ((BaseLookup) named(root, lookup)).setEntity(entity));
    }

    /* presses Select on the named lookup and picks the row holding the text */
    public static void select(Container root, String lookup, String text) throws Exception {
        answer(pick(text));
        edt(() -> ((BaseLookup) named(root, lookup)).doClick());
    }

    /* the value of the column in the row whose column 0 holds key */
    public static Object cell(JTable table, String key, String columnName) {
        for (int row = 0; row < rows(table); row++) {
            if (key.equals(String.valueOf(table.getValueAt(row, 0)))) {
                return table.getValueAt(row, table.getColumnModel().getColumnIndex(columnName));
            }
        }
        throw new AssertionError("no row " + key);
    }

    /* the stock of the item at the site, as the item list of the transfer screen shows it */
    public static double siteStock(EntityManager em, String itemCode, String siteCode) throws Exception {
        double[] stock = new double[1];
        edt(() -> {
            // The extra filter narrows the list to the item, so row 0 is its row.
            ItemForTransferDialog dialog = new ItemForTransferDialog(null, siteCode, " AND item.ItemCode = '" + itemCode + "' ", "NORMAL", em);
            dialog.loadData();
            JTable table = find(dialog, JTable.class, t -> true);
            stock[0] = ((Number) table.getValueAt(0, table.getColumnModel().getColumnIndex("Quantity"))).doubleValue();
            dialog.dispose();
        });
        return stock[0];
    }

    /* the texts of the report shown in a viewer inside root, a list of them for each page */
    private static List<List<String>> report(Container root) throws Exception {
        JRViewer viewer = find(root, JRViewer.class, v -> true);
        // The viewer keeps the printed report in this private field, reached by reflection.
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        List<List<String>> pages = new ArrayList<List<String>>();
        for (JRPrintPage page : ((JRViewerController) context.get(viewer)).getJasperPrint().getPages()) {
            List<String> texts = new ArrayList<String>();
            addTexts(page.getElements(), texts);
            pages.add(texts);
        }
        return pages;
    }

    private static void addTexts(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) {
                texts.add(((JRPrintText) element).getFullText());
            }
            if (element instanceof JRPrintFrame) {
                // Texts inside frames are collected depth first, in element order.
                addTexts(((JRPrintFrame) element).getElements(), texts);
            }
        }
    }

    /* the texts of the report shown inside root, in order */
    public static List<String> reportTexts(Container root) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (List<String> page : report(root)) {
            texts.addAll(page);
        }
        return texts;
    }

    /* the text of each page of the report shown inside root, a line for each text */
    public static List<String> reportPages(Container root) throws Exception {
        List<String> pages = new ArrayList<String>();
        for (List<String> page : report(root)) {
            StringBuilder text = new StringBuilder();
            for (String line : page) {
                text.append(line).append('\n');
            }
            pages.add(text.toString());
        }
        return pages;
    }

    /* the text of all pages of the report shown inside root, a line for each text */
    public static String reportText(Container root) throws Exception {
        // Each page already ends with a newline, so the pages are joined with nothing between.
        return String.join("", reportPages(root));
    }

    /* clicks the named button and returns the text of the report it shows, the report closed */
    public static String printed(Container root, String name) throws Exception {
        click(root, name);
        JInternalFrame report = shown();
        String text = reportText(report);
        // Disposed so the next shown() returns the screen rather than this report.
        edt(() -> report.dispose());
        return text;
    }

}
