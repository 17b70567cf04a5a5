// Grid table functions, evaluated by RhinoJsUtil in Rhino. `table` is the parsed grid_table JSON
// (grid_table_min for small-screen models); each function returns a JSON string.
function getGridTable(table, model) { return JSON.stringify(table.Pages); }
function getGridTableJsonObj(table, model) { return JSON.stringify({ Filter: table.Filter, Groups: table.Groups }); }
function getGridGroupSubList(table, model) { return JSON.stringify(table.GroupSub); }
function getFieldLang(lang, model) { return JSON.stringify(lang); }
