/*
 * Drives the Swing trainer end to end. Each test starts it through main, closes the welcome
 * dialog, finds the showing window, and only then installs a security manager that records and
 * refuses System.exit. Answers are set on the event thread and confirmed by Enter or a button.
 * dialog() then polls for the expected modal dialog by title, closes it and returns its message so
 * the window can go on. The window's private fields are read by reflection to get the task list,
 * the task on screen and the statistics table, from which loesung() finds the right answer.
 */
package eu.torlavex.MultiKopfRechnen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The trainer window, started through its main method; the test reads and closes the modal
 * dialogs itself and refuses the program's System.exit.
 */
public class MultiKopfRechnenTest {
	private MultiKopfRechnen fenster;
	private String willkommen;
	/**
	 * Written in checkExit on whichever thread calls System.exit and read by the test thread,
	 * hence volatile; it stays null until an exit is tried.
	 */
	private volatile Integer exitStatus;

	@Before
	public void starten() throws Exception {
		MultiKopfRechnen.main(null);
		// Closing the welcome dialog lets the window go on; its text is kept for
		// startZeigtWillkommenUndErsteAufgabe.
		willkommen = dialog("Willkommen");
		// Windows from earlier tests are disposed in schliessen and no longer showing, so only
		// this run's window matches.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MultiKopfRechnen && frame.isShowing()) {
				fenster = (MultiKopfRechnen) frame;
			}
		}
		// Only now: the window's own EXIT_ON_CLOSE setting asks the same check while it is built.
		System.setSecurityManager(new SecurityManager() {
			// Permits everything else, so exit is the only thing refused.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// The status is recorded before throwing, so tests can still check for exit code 0
				// although the exit never happens.
				exitStatus = status;
				throw new SecurityException("System.exit(" + status + ") refused by the test");
			}
		});
	}

	@After
	public void schliessen() throws Exception {
		// Removed before disposing, so the next test's main runs without a security manager, as
		// starten needs.
		System.setSecurityManager(null);
		// Disposes on the event thread and waits, so the next test finds no window of this run
		// still showing.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	public void startZeigtWillkommenUndErsteAufgabe() throws Exception {
		assertTrue(willkommen.startsWith("Willkommen bei RECHENWERK Kopfrechnen!"));
		RechenAufgabe erste = aufgaben().get(0);
		assertEquals("Rechenaufgabe (" + erste.getRechenOperation() + ")", this.<JLabel>feld("jLAufgabe").getText());
		assertEquals(erste.toString(true, false), aufgabenText());
		// Before any answer all three counts are 0, and the mean duration is 0 in the window's own
		// format.
		assertArrayEquals(new String[] { "0", "0", "0", fenster.sekundenFormat.format(0) }, statistik());
	}

	@Test
	public void richtigeAntwortMitEnter() throws Exception {
		String aufgabe = aufgabenText();
		int loesung = loesung();
		// A null button name means the answer is confirmed with Enter.
		antworten(Integer.toString(loesung), null);
		assertTrue(dialog("Kommentar zur Antwort").startsWith("Die Antwort " + loesung + " ist richtig!"));
		assertEquals("1", statistik()[0]);
		assertEquals("1", statistik()[1]);
		// After a right answer the next task is on screen.
		assertNotEquals(aufgabe, aufgabenText());
	}

	@Test
	public void falscheAntwortMitKnopf() throws Exception {
		int loesung = loesung();
		// Adding one to the solution always gives a wrong answer.
		antworten(Integer.toString(loesung + 1), "jBtnLoesung");
		// (?s) lets .* cross line breaks, and ":?" accepts the wording with or without a colon.
		assertTrue(dialog("Kommentar zur Antwort").matches("(?s).*richtige Antwort ist:? " + loesung + "!.*"));
		// The duration row is left out because it depends on timing; the expected counts are 1
		// task, 0 right, 1 wrong.
		assertArrayEquals(new String[] { "1", "0", "1" }, Arrays.copyOf(statistik(), 3));
	}

	@Test
	public void keineGanzeZahlZaehltFalsch() throws Exception {
		// Each input first raises the error dialog, then the comment dialog, and counts as wrong,
		// so Falsch ends at 2.
		for (String eingabe : new String[] { "abc", "" }) {
			antworten(eingabe, null);
			assertTrue(dialog("Fehlerhafte Eingabe").startsWith("Nee, nee, da müssen schon ganze Zahlen"));
			dialog("Kommentar zur Antwort");
		}
		assertEquals("2", statistik()[2]);
	}

	@Test
	public void endeVorDerErstenAntwort() throws Exception {
		antworten("", "jBtnEnde");
		assertTrue(dialog("Bis bald").contains("Insgesamt 0 Fragen beantwortet, in durchschnittlich je "
				+ fenster.sekundenFormat.format(0) + ", davon 0 richtig und 0 falsch."));
		// Ending asks for System.exit(0), which the test's security manager records and refuses.
		assertEquals(Integer.valueOf(0), exitStatus);
	}

	@Test
	public void endeNachZweiAntwortenZaehltZwei() throws Exception {
		antworten(Integer.toString(loesung()), null);
		dialog("Kommentar zur Antwort");
		antworten("abc", "jBtnLoesung");
		dialog("Fehlerhafte Eingabe");
		dialog("Kommentar zur Antwort");
		antworten("", "jBtnEnde");
		// The mean duration in the farewell must match the table's value.
		assertTrue(dialog("Bis bald").contains("Insgesamt 2 Fragen beantwortet, in durchschnittlich je "
				+ statistik()[3] + ", davon 1 richtig und 1 falsch."));
	}

	@Test
	public void nachDerZehntenAntwortBisBald() throws Exception {
		// After the tenth comment dialog the farewell comes without pressing Ende.
		for (int i = 0; i < 10; i++) {
			antworten(Integer.toString(loesung()), null);
			dialog("Kommentar zur Antwort");
		}
		assertTrue(dialog("Bis bald").contains("Insgesamt 10 Fragen beantwortet"));
		assertEquals(Integer.valueOf(0), exitStatus);
	}

	@Test
	public void zehnAufgabenGemischtEindeutigSortiert() throws Exception {
		List<RechenAufgabe> aufgaben = aufgaben();
		int[] anzahl = new int[5];
		for (int i = 0; i < aufgaben.size(); i++) {
			anzahl[aufgaben.get(i).getOperatorNummer()]++;
			for (int j = 0; j < i; j++) {
				// Every pair must be in strictly ascending order and differ in both largest value
				// and result.
				assertTrue(aufgaben.get(j).compareTo(aufgaben.get(i)) < 0);
				assertNotEquals(aufgaben.get(j).getGroesstenWert(), aufgaben.get(i).getGroesstenWert());
				assertNotEquals(aufgaben.get(j).getErgebnis(), aufgaben.get(i).getErgebnis());
			}
		}
		// Addition 1, Multiplikation 2, Subtraktion 3, Division 4
		assertArrayEquals(new int[] { 0, 3, 2, 3, 2 }, anzahl);
	}

	@Test
	public void rueckMeldungNachRichtigSchnellSchwierig() throws Exception {
		// Private, so it is reached by reflection with a task and the given answer.
		Method rueckMeldung = MultiKopfRechnen.class.getDeclaredMethod("rueckMeldung", RechenAufgabe.class, int.class);
		rueckMeldung.setAccessible(true);
		// Operands, milliseconds, answer and a part of the message; additions are fast below 6.5 s.
		Object[][] faelle = { { 12, 13, 9000, 24, "Och nee" }, { 12, 13, 1000, 24, "Schnell rechnen ist nicht" },
				{ 27, 38, 9000, 65, "lag es an der Schwierigkeit" }, { 27, 38, 1000, 65, "trotz Schwierigkeit" } };
		for (Object[] fall : faelle) {
			AdditionsAufgabe aufgabe = new AdditionsAufgabe();
			aufgabe.ersterOperand = (Integer) fall[0];
			aufgabe.zweiterOperand = (Integer) fall[1];
			// With the result set this way, 24 and 65 are the right answers. 12 + 13 has no carry
			// (2 + 3 = 5) and is not difficult. 27 + 38 carries (7 + 8 = 15) and is difficult, by
			// the rules in RechenAufgabeTest.
			aufgabe.ergebnis = aufgabe.ersterOperand + aufgabe.zweiterOperand;
			aufgabe.setDauer(0, (Integer) fall[2]);
			assertTrue(fall[4].toString(), ((String) rueckMeldung.invoke(fenster, aufgabe, fall[3])).contains(fall[4].toString()));
		}
	}

	/**
	 * Sets the answer and confirms it with Enter, or with the button of that field name.
	 */
	private void antworten(String text, String knopf) throws Exception {
		JTextField feld = feld("jTFLoesung");
		JButton button = knopf == null ? null : feld(knopf);
		// invokeLater rather than invokeAndWait, because confirming opens a modal dialog that
		// blocks the event thread until dialog() closes it from the test thread.
		SwingUtilities.invokeLater(() -> {
			feld.setText(text);
			if (button != null) {
				button.doClick();
			} else {
				// A typed '\n' stands for Enter on the field.
				feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
			}
		});
	}

	/**
	 * Waits for the showing dialog with this title, closes it, lets the window go on and returns
	 * the dialog's message.
	 */
	private String dialog(String titel) throws Exception {
		// Up to 200 tries 50 ms apart, about 10 seconds, before failing.
		for (int versuch = 0; versuch < 200; versuch++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && titel.equals(((JDialog) window).getTitle())) {
					// The option pane is the first child of the dialog's content pane.
					Object meldung = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeAndWait(window::dispose);
					// An empty task waits until the events queued after disposing have run, so the
					// window's follow-up work is done before returning.
					SwingUtilities.invokeAndWait(() -> {
					});
					return meldung.toString();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Kein Dialog " + titel);
	}

	@SuppressWarnings("unchecked")
	private <T> T feld(String name) throws Exception {
		Field feld = MultiKopfRechnen.class.getDeclaredField(name);
		feld.setAccessible(true);
		return (T) feld.get(fenster);
	}

	private List<RechenAufgabe> aufgaben() throws Exception {
		return feld("aufgaben");
	}

	private String aufgabenText() throws Exception {
		return this.<JTextPane>feld("jPAufgabe").getText();
	}

	/** The column "Anzahl": Aufgaben, Richtig, Falsch, Dauer ø. */
	private String[] statistik() throws Exception {
		JTable tabelle = feld("jTabStatistik");
		String[] werte = new String[4];
		for (int zeile = 0; zeile < 4; zeile++) {
			werte[zeile] = tabelle.getValueAt(zeile, 1).toString();
		}
		return werte;
	}

	/** The result of the task on screen, read from the window's own tasks. */
	private int loesung() throws Exception {
		for (RechenAufgabe aufgabe : aufgaben()) {
			// The task on screen is matched by the same text form the window shows; if none
			// matches, the error carries the shown text.
			if (aufgabe.toString(true, false).equals(aufgabenText())) {
				return aufgabe.getErgebnis();
			}
		}
		throw new AssertionError(aufgabenText());
	}
}
