/*
 * Holds one task with two operands, its result, a difficulty flag and a time limit, and sorts
 * tasks easy ones first. The constructor calls the abstract aufgabeErzeugen; setDauer stores the
 * answer time that istSchnell compares with langsam.
 */
package eu.torlavex.MultiKopfRechnen;

abstract class RechenAufgabe implements Comparable<RechenAufgabe> {
	// Variablen
	protected int ersterOperand;
	protected int zweiterOperand;
	protected int ergebnis;
	protected boolean schwierig;
	/**
	 * Time limit in seconds; an answer counts as fast only while dauer stays below it.
	 */
	protected double langsam;
	protected double dauer;
	protected char rechenOperator;
	protected String rechenOperation;
	protected byte operatorNummer;

	// Methoden

	RechenAufgabe() {
		dauer = 0;
		aufgabeErzeugen();
	}

	/**
	 * Create in every subclass the correct numbers
	 */
	protected abstract void aufgabeErzeugen();

	int getErsterOperand() {
		return ersterOperand;
	}

	int getZweiterOperand() {
		return zweiterOperand;
	}

	int getErgebnis() {
		return ergebnis;
	}

	boolean istRichtig(int schaetzung) {
		if (ergebnis == schaetzung) {
			return true;
		}
		return false;
	}

	abstract boolean istSchwierig();

	char getRechenOperator() {
		return rechenOperator;
	}

	String getRechenOperation() {
		return rechenOperation;
	}

	byte getOperatorNummer() {
		return operatorNummer;
	}

	double getLangsam() {
		return langsam;
	}

	double getDauer() {
		return dauer;
	}

	/**
	 * Turns a millisecond span into seconds, e.g. start 1000 and end 5200 give 4.2.
	 */
	void setDauer(long anfang, long schluss) {
		double zwischen = schluss - anfang;
		dauer = zwischen / 1000;
	}

	boolean istSchnell() {
		if (dauer < langsam) {
			return true;
		}
		return false;
	}

	/**
	 * Larger of result and first operand, e.g. 23 + 45 and 68 - 45 both give 68.
	 */
	int getGroesstenWert() {
		return ergebnis > ersterOperand ? ergebnis : ersterOperand;
	}

	/**
	 * zeilenUmbruch puts operator, second operand and result on separate lines; with both flags
	 * false, 23 + 45 reads "23 + 45".
	 */
	public String toString(boolean zeilenUmbruch, boolean mitErgebnis) {
		return ersterOperand + " " + rechenOperator + (zeilenUmbruch ? "\n" : " ") + zweiterOperand
				+ (mitErgebnis ? " = " + (zeilenUmbruch ? "\n" : " ") + ergebnis : "");
	}

	@Override
	public String toString() {
		return toString(false, false);
	}

	/**
	 * Uses the same three fields as equals, so equal tasks share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ersterOperand;
		result = prime * result + rechenOperator;
		result = prime * result + zweiterOperand;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RechenAufgabe other = (RechenAufgabe) obj;
		if (ersterOperand != other.ersterOperand)
			return false;
		if (rechenOperator != other.rechenOperator)
			return false;
		if (zweiterOperand != other.zweiterOperand)
			return false;
		return true;
	}

	/**
	 * Equal tasks give 0; otherwise easy comes before hard, then the smaller largest value, and on
	 * a tie the lower operatorNummer, e.g. an addition and a multiplication both reaching 56 put
	 * the addition first.
	 */
	@Override
	public int compareTo(RechenAufgabe other) {
		// Die leichtesten Aufgaben sollen als erste auftauchen
		if (this.equals(other)) {
			return 0;
		} else if (other == null) {
			return 1;
		} else if (istSchwierig() && !other.istSchwierig()) {
			return 1;
		} else if (!istSchwierig() && other.istSchwierig()) {
			return -1;
		} else if (other.getGroesstenWert() > getGroesstenWert()) {
			return -1;
		} else if (getGroesstenWert() > other.getGroesstenWert()) {
			return 1;
		} else {
			return getOperatorNummer() - other.getOperatorNummer();
		}
	}
}
