package eu.torlavex.MultiKopfRechnen;

class SubtraktionsAufgabe extends AdditionsAufgabe {
	SubtraktionsAufgabe() {
		super();
		
		// The parent constructor's istSchwierig call reached the override below and stored false;
		// this takes the value from the addition before the swap.
		schwierig = super.istSchwierig();
		
		// Summe und ersten Summanden vertauschen
		int zwischen = ergebnis;
		ergebnis = ersterOperand;
		ersterOperand = zwischen;
		
		// Speziell einstellen:
		rechenOperator = '-';
		operatorNummer = 3;
		rechenOperation = "Subtraktion";
	}
	
	@Override
	boolean istSchwierig() {
		// Die Schwierigkeit der zugrundeliegenden Additionsaufgabe wird übernommen.
		return schwierig;
	}

}
