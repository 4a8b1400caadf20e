package eu.torlavex.MultiKopfRechnen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Trainer window: ten tasks are prepared, sorted and asked one by one; after the tenth answer the
 * program says goodbye and exits.
 */
public class MultiKopfRechnen extends javax.swing.JFrame {

	private static final long serialVersionUID = 7414691115303249298L;
	private JLabel jLAufgabe;
	private JLabel jLStatistik;
	private JButton jBtnLoesung;
	private JTextField jTFLoesung;
	private JLabel jLLoesung;
	private JButton jBtnEnde;
	private JTable jTabStatistik;
	private JTextPane jPAufgabe;
	private int richtig = 0;
	private int falsch = 0;
	/**
	 * Raised before each task is shown, so the current task is aufgaben.get(fragen - 1) and, when
	 * statistics are written, fragen equals the answers given so far.
	 */
	private int fragen = 0; // Nullte Frage wird nicht gestellt
	private final int MAX_FRAGEN = 10;
	private ArrayList<RechenAufgabe> aufgaben = new ArrayList<RechenAufgabe>(); // 10
																				// Aufgaben
																				// speichern
																				// für
																				// Sortierung
																				// und
																				// Wiederholungen
	private long start;
	private long ende;
	DecimalFormat sekundenFormat = new DecimalFormat("#0.0 sec");
	private double gesamtDauer = 0;
	Font normaleSchrift = new Font("Arial", Font.PLAIN, 14);
	Font aufgabeSchrift = new Font("Courier", Font.PLAIN, 48);
	Font zahlenSchrift = new Font("Courier", Font.PLAIN, 14);

	/**
	 * Starts the trainer window.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MultiKopfRechnen inst = new MultiKopfRechnen();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}

	public MultiKopfRechnen() {
		super();
		// Order matters: setRechenaufgabe writes into the components built here and reads the list
		// filled by aufgabenFinden.
		initGUI();
		aufgabenFinden();
		willkommen();
		setRechenaufgabe();
	} // Ende Konstruktor

	/**
	 * Builds the user interface.
	 */
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// With no layout manager every component is placed by its setBounds values.
			getContentPane().setLayout(null);
									
			this.setTitle("RECHENWERK Kopfrechen-Trainer");			
			super.setFont(normaleSchrift);
			    		
			{
				jLAufgabe = new JLabel();
				getContentPane().add(jLAufgabe);
				jLAufgabe.setText("Rechenaufgabe");
				jLAufgabe.setBounds(12, 12, 240, 15);
				jLAufgabe.setFont(normaleSchrift);
			}
			{
				jPAufgabe = new JTextPane();
				getContentPane().add(jPAufgabe);
				jPAufgabe.setText("0\n...\n0");
				jPAufgabe.setBounds(12, 27, 240, 183);
				jPAufgabe.setFont(aufgabeSchrift);
				jPAufgabe.setEditable(false);
			}
			{
				// Statistik initialisieren!
				TableModel jTabStatistikModel = new DefaultTableModel(
						new String[][] { { "Aufgaben", Integer.toString(fragen) }, { "Richtig", Integer.toString(richtig) }, 
							{ "Falsch", Integer.toString(falsch) }, { "Dauer ø", sekundenFormat.format(getDurchschnittsDauer()) } },
						new String[] { "Bisher", "Anzahl" });
				jTabStatistik = new JTable();
				getContentPane().add(jTabStatistik);
				jTabStatistik.setModel(jTabStatistikModel);
				jTabStatistik.setBounds(270, 28, 172, 154);
				jTabStatistik.setFont(zahlenSchrift);
				jTabStatistik.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				// Disabled so the user cannot edit cells; setStatistik writes column 1 of rows 0
				// to 3 through setValueAt.
				jTabStatistik.setEnabled(false);
			}
			{
				jLStatistik = new JLabel();
				getContentPane().add(jLStatistik);
				jLStatistik.setText("Statistik");
				jLStatistik.setFont(normaleSchrift);
				jLStatistik.setBounds(270, 12, 172, 15);
			}
			{
				jBtnEnde = new JButton();
				getContentPane().add(jBtnEnde);
				jBtnEnde.setText("Ende");
				jBtnEnde.setFont(normaleSchrift);
				jBtnEnde.setBounds(270, 188, 173, 22);
				jBtnEnde.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jBtnEndeActionPerformed(evt);
					}
				});
			}
			{
				jLLoesung = new JLabel();
				getContentPane().add(jLLoesung);
				jLLoesung.setText("Wie ist die Lösung?");
				jLLoesung.setFont(normaleSchrift);
				jLLoesung.setBounds(12, 216, 240, 15);
			}
			{
				jTFLoesung = new JTextField();
				getContentPane().add(jTFLoesung);
				jTFLoesung.setFont(zahlenSchrift);
				jTFLoesung.setBounds(12, 231, 246, 22);
				jTFLoesung.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyTyped(java.awt.event.KeyEvent evt) {
						jTFLoesungKeyTyped(evt);
					}
				});
			}
			{
				jBtnLoesung = new JButton();
				getContentPane().add(jBtnLoesung);
				jBtnLoesung.setText("Lösung einloggen");
				jBtnLoesung.setFont(normaleSchrift);
				jBtnLoesung.setBounds(270, 230, 173, 22);
				jBtnLoesung.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jBtnLoesungActionPerformed(evt);
					}
				});
			}			

			pack();
			// Replaces the size chosen by pack so the absolute bounds above fit.
			this.setSize(454, 287);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action listener of the end button.
	 * @param evt ActionEvent, not used
	 */
	private void jBtnEndeActionPerformed(ActionEvent evt) {
		bisBald();
	}

	/**
	 * Moves on to the next question, or says goodbye after the last one.
	 */
	private void naechsteAufgabe() {
		// After the tenth answer fragen is 10 and the program ends here.
		if (fragen > MAX_FRAGEN - 1) {
			bisBald();
		} else {
			fragen++;
		}
	}

	/**
	 * Select 10 rechenaufgaben without duplicates and sort them,
	 * easy ones first.
	 */
	private void aufgabenFinden() {
		while (aufgaben.size() < MAX_FRAGEN) {
			// The type follows the count of accepted tasks: add, sub, mul, div, repeating, giving
			// 3 additions, 3 subtractions, 2 multiplications and 2 divisions. A rejected duplicate
			// is retried with the same type.
			int fall = aufgaben.size() % 4;
			RechenAufgabe zwischen;
			switch (fall) {
			case 1:
				zwischen = new SubtraktionsAufgabe();
				break;
			case 2:
				zwischen = new MultiplikationsAufgabe();
				break;
			case 3:
				zwischen = new DivisionsAufgabe();
				break;
			default: // case 0: Addition
				zwischen = new AdditionsAufgabe();
				break;
			}
			if (!isDuplicate(zwischen)) {
				aufgaben.add(zwischen);
			}
		}

		// Und dann noch sortieren!
		Collections.sort(aufgaben);
	}

	/**
	 * Detect duplicates when adding new RechenAufgaben to the collection.
	 * @param test RechenAufgabe newly created
	 * @return true if the largest value or the result already occurs
	 */
	private boolean isDuplicate(RechenAufgabe test) {
		for (RechenAufgabe element : aufgaben) {
			// No two tasks may share a largest value or a result.
			if (element.getGroesstenWert() == test.getGroesstenWert()
					|| element.getErgebnis()   == test.getErgebnis()) {
				return true;
			}
		}
		return false;
	} // Ende privat Duplikat()

	/**
	 * Feedback, for the kids.
	 * @param aufgabe 
	 * @param schaetzung 
	 * @return the feedback for this RechenAufgabe, depending on right, fast and difficult
	 */
	private String rueckMeldung(RechenAufgabe aufgabe, int schaetzung) {
		// Index bits: +1 right, +2 fast, +4 difficult, giving 0 to 7 for the eight messages; each
		// message takes the result (%d) and the duration (%s) in that order.
		int antwortIndex = 0;
		String[] antworten = 
		{
			"Och nee, die richtige Antwort ist %d!%nAuch bei einer leichten Aufgabe kann man ewig überlegen " +
			"und dann falsch antworten: %s!",
		  
			"Die Antwort %d ist richtig!%nAber das nächste Mal klappt das bei einer einfachen Aufgabe " +
			"auch in weniger als %s!",
		
			"Nein, die richtige Antwort ist: %d!%nAuch wenn du nur %s gebraucht hast: " +
			"Schnell rechnen ist nicht richtig rechnen.",
		
			"Die Antwort %d ist richtig!%nUnd das in nur %s!",
		
			"Nein, die richtige Antwort ist %d!%nUnd selbst bei einer schweren Aufgabe muss man für eine " +
			"falsche Antwort nicht auch noch %s brauchen!",
		
			"Die Antwort %d ist richtig!%nAber lag es an der Schwierigkeit, dass das %s gedauert hat?",

			"Nein, die richtige Antwort ist %d!%nEtwas nachzudenken schadet nicht: Bei einer schweren " +
			"Aufgabe sind %s wohl zu schnell geantwortet!",
		
			"Die Antwort %d ist richtig!%nUnd das trotz Schwierigkeit in nur %s!",
		};

		// Also counts right and wrong answers, so this must run once per answer.
		if (aufgabe.istRichtig(schaetzung)) {
			antwortIndex = antwortIndex + 1;
			richtig++;
		} else {
			falsch++;
		}

		if (aufgabe.istSchnell())
			antwortIndex = antwortIndex + 2;

		if (aufgabe.istSchwierig())
			antwortIndex = antwortIndex + 4;

		return antworten[antwortIndex];
	} // Ende private rueckmeldung

	/**
	 * Statistics.
	 */
	private void setStatistik() {
		jTabStatistik.setValueAt(Integer.toString(fragen), 0, 1);
		jTabStatistik.setValueAt(Integer.toString(richtig), 1, 1);
		jTabStatistik.setValueAt(Integer.toString(falsch), 2, 1);
		jTabStatistik.setValueAt(sekundenFormat.format(getDurchschnittsDauer()), 3, 1);
	}

	/**
	 * Remember starting times.
	 */
	private void setStartzeit() {
		start = System.currentTimeMillis();
	}

	/**
	 * Remember end times.
	 */
	private void setEndzeit() {
		ende = System.currentTimeMillis();
	}

	/**
	 * Reads the answer and shows a message for the kids depending on
	 * whether it is right, within the allotted time and easy.
	 */
	private void eingabeLesen() {
		int schaetzung = 1;

		// End time is taken before any error dialog, so time spent on that dialog is not counted.
		setEndzeit();
		try {
			schaetzung = Integer.parseInt(jTFLoesung.getText());
		} catch (NumberFormatException e) {
			JOptionPane
					.showMessageDialog(
							this,
							"Nee, nee, da müssen schon ganze Zahlen eingegeben werden!\nFehler: " + e.toString(),
							"Fehlerhafte Eingabe", JOptionPane.ERROR_MESSAGE);
			// No task has result 0 (the smallest is 2, e.g. 10 : 5), so unreadable input always
			// counts as wrong.
			schaetzung = 0;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.toString(),
					"Sonstiger Fehler", JOptionPane.ERROR_MESSAGE);
			schaetzung = 0;
		}

		// fragen was raised when this task was shown, hence index fragen - 1.
		aufgaben.get(fragen-1).setDauer(start, ende);

		String antwort = rueckMeldung(aufgaben.get(fragen-1), schaetzung);
		JOptionPane.showMessageDialog(null, String.format(antwort,
				aufgaben.get(fragen-1).getErgebnis(),
				sekundenFormat.format(aufgaben.get(fragen-1).getDauer())),
				"Kommentar zur Antwort",
				aufgaben.get(fragen-1).istRichtig(schaetzung) ? JOptionPane.INFORMATION_MESSAGE
						: JOptionPane.ERROR_MESSAGE);

		// Total in seconds; getDurchschnittsDauer divides it by the answers given.
		gesamtDauer = gesamtDauer + aufgaben.get(fragen-1).getDauer();
	}// eingabeLesen

	/**
	 * New sample...
	 */
	private void setRechenaufgabe() {
		setStatistik();
		// Raises fragen before the task is read; after the tenth answer this ends the program
		// instead.
		naechsteAufgabe();
		jLAufgabe.setText("Rechenaufgabe (" + aufgaben.get(fragen-1).getRechenOperation() + ")");
		// Timing starts just before the task text appears.
		setStartzeit();
		jPAufgabe.setText(aufgaben.get(fragen-1).toString(true, false));
		jTFLoesung.requestFocus();
		jTFLoesung.selectAll();
	}

	/**
	 * Welcome the child with a nice message.
	 */
	private void willkommen() {
		JOptionPane
				.showMessageDialog(
						this,
						"Willkommen bei RECHENWERK Kopfrechnen!\n© 2013 by Erika Beispiel.",
						"Willkommen", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Average duration
	 * @return the average duration per question in seconds
	 */
	private double getDurchschnittsDauer() {
		// fragen counts the task waiting for its answer too, so the answers are richtig + falsch.
		if (richtig + falsch > 0) {
			// e.g. 3 answers taking 12.6 s in total give 4.2 s. With no answer gesamtDauer is still
			// 0.
			return gesamtDauer / (richtig + falsch);
		} else {
			return gesamtDauer;
		}
	}

	/**
	 * Goodbye.
	 */
	private void bisBald() {
		JOptionPane.showMessageDialog(
				this,
				String.format(
						"Bis bald bei RECHENWERK Kopfrechnen!%n%nInsgesamt %d Fragen beantwortet, in durchschnittlich je %s, davon %d richtig und %d falsch.%n%n"
								+ "© 2013 by Erika Beispiel.",
						richtig + falsch, sekundenFormat.format(getDurchschnittsDauer()),
						richtig, falsch), "Bis bald",
				JOptionPane.INFORMATION_MESSAGE);
		// Closing the window instead ends via EXIT_ON_CLOSE without this message.
		System.exit(0);
	}// bisBald

	/**
	 * Action listener of the solution button.
	 * @param evt ActionEvent, not used
	 */
	private void jBtnLoesungActionPerformed(ActionEvent evt) {
		// Same steps as pressing Enter in the text field.
		eingabeLesen();
		setStatistik();
		setRechenaufgabe();
	}

	/**
	 * Input: the result, confirmed with Enter.
	 * @param evt
	 */
	private void jTFLoesungKeyTyped(KeyEvent evt) {
		// In keyTyped, Enter arrives as key char '\n', which equals VK_ENTER.
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
			eingabeLesen();
			setStatistik();
			setRechenaufgabe();
			// Consumed so the text field does not also handle this Enter.
			evt.consume();
		}
	}

} // Ende Klasse
