#!/bin/sh
# Writes each library's R class from the R.txt in its AAR, as the Android build does: the ids are
# numbered for the app (0x7fTTNNNN), one id for each type and name across all the libraries, and a
# styleable array takes the ids of the attrs that its entries name.
# Usage: r-classes.sh AAR_FOLDER SOURCE_ROOT
find "$1" -name R.txt -size +0 | sort | xargs awk -v out="$2" '
function id(type, name) {
    if (!(type in types)) types[type] = sprintf("%02x", ++ntypes)
    if (!((type, name) in ids)) ids[type, name] = "0x7f" types[type] sprintf("%04x", ++count[type])
    return ids[type, name]
}
function add(type, line) {
    if (!(type in body)) order[++norder] = type
    body[type] = body[type] "        public static final " line ";\n"
}
function flush(   file, i, j, n, v, e) {
    if (!pkg) return
    for (i = 1; i <= narrays; i++) {
        n = split(values[i], v, /[ ,]+/); e = ""
        for (j = 1; j <= n; j++) {
            if (v[j] == "0x0") v[j] = id("attr", attr[arrays[i], j - 1])
            e = e (j > 1 ? ", " : "") v[j]
        }
        add("styleable", "int[] " arrays[i] " = {" e "}")
    }
    file = out "/" pkg; gsub(/\./, "/", file); system("mkdir -p " file); file = file "/R.java"
    print "package " pkg ";\n\npublic final class R {" > file
    for (i = 1; i <= norder; i++) print "    public static final class " order[i] " {\n" body[order[i]] "    }" > file
    print "}" > file; close(file)
    delete body; delete order; delete arrays; delete values; delete attr; norder = narrays = 0; pkg = ""
}
FNR == 1 {
    flush(); manifest = FILENAME; sub(/R\.txt$/, "AndroidManifest.xml", manifest)
    while ((getline line < manifest) > 0)
        if (match(line, /package="[^"]+"/)) pkg = substr(line, RSTART + 9, RLENGTH - 10)
    close(manifest)
}
$1 == "int[]" { arrays[++narrays] = $3; values[narrays] = $0; sub(/^[^{]*\{ */, "", values[narrays]); sub(/ *\}.*$/, "", values[narrays]); next }
$2 == "styleable" {
    add("styleable", "int " $3 " = " $4)
    for (i = 1; i <= narrays; i++)
        if (index($3, arrays[i] "_") == 1) attr[arrays[i], $4] = substr($3, length(arrays[i]) + 2)
    next
}
{ add($2, "int " $3 " = " id($2, $3)) }
END { flush() }'
