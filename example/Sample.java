class Sample {
	int f(int y) {
		int x = 5;
		boolean a = x == 5;    // always true
		x = y + 1;
		a = x == y + 1;        // always true
		a = x == 5;            // not known
		if (x == y + 1) {      // always true
			a = x == y + 1;    // always true
			x = 7;
			a = x == 7;        // always true
		} else {
			a = x == 7;        // not known
		}
		a = x == 7;            // not known
		return x;
	}
}
