package com.fenvevo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Drives Swing windows from a test thread as a user would: waits for a window, finds its buttons
 * and fields, presses and types. Blocking calls (a modal dialog's show) run on their own thread.
 */
public final class Gui {
	private Gui() {
	}

	public interface Task {
		void run() throws Exception;
	}

	/** Runs a call that blocks (a modal dialog) on its own thread. */
	public static <T> CompletableFuture<T> async(Callable<T> call) {
		CompletableFuture<T> f = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			try {
				f.complete(call.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return f;
	}

	public static <T> T get(CompletableFuture<T> f) throws Exception {
		return f.get(20, TimeUnit.SECONDS);
	}

	/** Runs on the event thread and waits for it. */
	public static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> out = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				out.set(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return out.get();
	}

	public static void edt(Task task) throws Exception {
		edt(() -> {
			task.run();
			return null;
		});
	}

	public static String title(Window w) {
		return w instanceof JDialog d ? d.getTitle() : w instanceof JFrame f ? f.getTitle() : null;
	}

	/** Waits until a showing window matches. */
	public static Window window(Predicate<Window> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					edt(() -> null); // let it finish laying out
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	public static Window window(String title) throws Exception {
		return window(w -> title.equals(title(w)));
	}

	/** Waits until a showing window holds a button with this text. */
	public static Window windowWith(String buttonText) throws Exception {
		return window(w -> button(w, buttonText) != null);
	}

	public static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++) {
			Thread.sleep(50);
		}
		if (w.isShowing()) {
			throw new AssertionError("still showing: " + title(w));
		}
	}

	public static <T extends Component> List<T> all(Component c, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(c)) {
			out.add(type.cast(c));
		}
		if (c instanceof Container container) {
			for (Component child : container.getComponents()) {
				out.addAll(all(child, type));
			}
		}
		return out;
	}

	public static AbstractButton button(Component c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/** Presses the button later on the event thread (its action may open a modal dialog). */
	public static void click(Component c, String text) {
		AbstractButton b = button(c, text);
		if (b == null) {
			throw new AssertionError("no button " + text + " in " + texts(c));
		}
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Answers the look and feel's own Yes/No question dialog. */
	public static void answer(boolean yes) throws Exception {
		String text = UIManager.getString(yes ? "OptionPane.yesButtonText" : "OptionPane.noButtonText");
		click(windowWith(text), text);
	}

	public static void close(Window w) {
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Every text shown: labels, buttons, text components, tab titles. */
	public static String texts(Component c) {
		StringBuilder sb = new StringBuilder();
		for (Component component : all(c, Component.class)) {
			String text = component instanceof JLabel label ? label.getText()
					: component instanceof AbstractButton button ? button.getText()
							: component instanceof JTextComponent field ? field.getText() : null;
			if (text != null) {
				sb.append(text).append('|');
			}
			if (component instanceof JTabbedPane tabs) {
				for (int i = 0; i < tabs.getTabCount(); i++) {
					sb.append(tabs.getTitleAt(i)).append('|');
				}
			}
		}
		return sb.toString();
	}

	/** Types at the end of the field as the keyboard's typed-key action does, a character at a time. */
	public static void type(JTextComponent f, String s) throws Exception {
		edt(() -> {
			for (char ch : s.toCharArray()) {
				f.setCaretPosition(f.getDocument().getLength());
				f.replaceSelection(String.valueOf(ch));
			}
		});
	}
}
