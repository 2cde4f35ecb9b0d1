/*
 * Stand-in for the native flood module that PBlackBoxProcess calls through JNA (the real Fortran
 * module cannot be had). It has the thirteen functions of the F95Test interface with their
 * signatures; each leaves the arrays it is given as they are, so the process's outputs take the
 * arrays as they went in.
 */
void DllFloodmain(int showresults[], int nsurfaceflow, int nbaseflow) { }
void dllunith_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, int ppNrec, double arg2[], int arg2size, double myhydrog[], int hydroRow, int hydroColumn) { }
void dllflowby_(double ss[], int ssInParam, int ssNrec, double arg2[], int arg2size, double myhydrog[], int hydroRow, int hydroColumn) { }
void dllfthru_(double ss[], int ssInParam, int ssNrec, double arg2[], int arg2size, double arg3[], int arg3size, double myhydrog[], int hydroRow, int hydroColumn) { }
void dllpiper_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dllconvex_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dllclear_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dlladd_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dllsplit_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dllmove_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module) { }
void dllpd_(double pp[], int ppInParam, int ppNrec, double mydata[], int datasize) { }
void dlluhcn_(double ss[], int ssInParam, int ssNrec, double mydata[], int datasize, double arg2[], int arg2size, int numberOfRecords) { }
void dllhydrog_(double ss[], int ssInParam, int ssNrec, double mydata[], int datasize, double arg2[], int arg2size, int module) { }
